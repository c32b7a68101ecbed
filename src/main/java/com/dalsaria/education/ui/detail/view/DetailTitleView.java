/*
 * A header row that is not focusable, 45 units high with 115 units of padding on the left and
 * right. It inflates a title and a subtitle text view into itself and has a setter for each.
 */
package com.dalsaria.education.ui.detail.view;

import android.content.Context;
import android.view.LayoutInflater;

import com.dalsaria.education.R;
import com.dalsaria.education.common.view.TitleTextView;
import com.dalsaria.education.common.view.baseView.EduConstraintLayout;
import com.dalsaria.education.common.view.baseView.EduTextViewRemovePadding;

public class DetailTitleView extends EduConstraintLayout {

    private TitleTextView titleView;
    private EduTextViewRemovePadding subTitleView;

    public DetailTitleView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Clipping is turned off so that children can draw past the padding and the view's bounds.
        setClipToPadding(false);
        setClipChildren(false);
        setGonHeight(45);

        // Inflating with this as the root attaches the layout's views directly, so the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.play_detail_title_view,this);
        titleView = (TitleTextView) findViewById(R.id.play_detail_title_view_title);
        subTitleView = (EduTextViewRemovePadding) findViewById(R.id.play_detail_title_view_sub_title);
        setFocusable(false);
        setGonPaddingLeft(115);
        setGonPaddingRight(115);
    }

    public void setSubTitle(String content) {
        subTitleView.setText(content);
    }

    public void setTitle(String content) {
        titleView.setText(content);
    }

}
