/*
 * A focusable settings tile, fixed at 220 by 90 through setGonSize, with an icon and a text label.
 * Every constructor ends in initJoinPoints, which inflates the layout, finds the views and sets
 * the resting background. Focus swaps that background for a themed gradient and back, both with
 * radius 10, and callers set or read the label and toggle the icon.
 */
package com.dalsaria.education.ui.mine.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;

import com.dalsaria.education.R;
import com.dalsaria.education.common.view.baseView.EduBaseView;
import com.dalsaria.education.common.view.baseView.EduTextViewRemovePadding;
import com.dalsaria.education.common.view.leanback.common.FocusUtil;
import com.dalsaria.education.util.DisplayUtil;
import com.dalsaria.education.util.ShapeDrawables;
import com.dalsaria.education.util.ThemeDrawables;
import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.gonzalez.view.GonImageView;

public class SystemSettingItemView extends EduBaseView implements EduBaseView.BaseFocusInterface {

    GonImageView ivIcon;

    EduTextViewRemovePadding tvText;

    GonLinearLayout llItem;

    /**
     * Must run in every constructor, because the view fields stay null until the layout is
     * inflated here.
     */
    private void initJoinPoints() {
        setFocusable(true);
        setKsBaseFocusInterface(this);
        setGonSize(220, 90);
        inflateView(R.layout.view_system_setting_item);
        llItem = findViewById(R.id.ll_item);
        ivIcon = findViewById(R.id.iv_icon);
        tvText = findViewById(R.id.tv_text);
        // The same resting fill that onFocusLost puts back.
        llItem.setBackground(ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.white_20), 10));

    }

    public SystemSettingItemView(Context context) {
        super(context);
        initJoinPoints();
    }

    public SystemSettingItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initJoinPoints();
    }

    public SystemSettingItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initJoinPoints();
    }

    /**
     * This constructor needs API 21 or later, as the four-argument base constructor does.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SystemSettingItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initJoinPoints();
    }

    @Override
    public void onFocusGained() {

        FocusUtil.focusIn(this);
        llItem.setBackground(ThemeDrawables.createGradientBackground(10));
    }

    @Override
    public void onFocusLost() {
        FocusUtil.focusOut(this);
        // Restores the resting fill set in initJoinPoints.
        llItem.setBackground(ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.white_20), 10));
    }



    @Override
    public boolean onItemClick() {
        // Adds no behavior; clicks get the base handling.
        return super.onItemClick();
    }


    public String getText() {
        // Returns the label's current text as a String.
        return tvText.getText().toString();
    }

    public void setIconVisibility(boolean visibility) {
        // False uses GONE, so the icon also gives up its space in the layout.
        ivIcon.setVisibility(visibility ? VISIBLE : GONE);
    }


    public void setTextString(String text) {
        // Replaces the label text; getText returns it afterwards.
        tvText.setText(text);
    }

}
