/*
 * A focusable empty-state card shown in place of list content, fixed at 240 by 320 through
 * setGonSize. Its type picks the message and behavior: 1 shows the no-course text, 2 shows the
 * no-record text and opens the record screen on click, and any other value keeps the layout's own
 * text and the base behavior. Focus swaps the card background between a themed gradient and a flat
 * drawable.
 */
package com.dalsaria.education.ui.mine.view;

import android.content.Context;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.education.R;
import com.dalsaria.education.common.view.baseView.EduBaseView;
import com.dalsaria.education.common.view.baseView.EduTextViewRemovePadding;
import com.dalsaria.education.common.view.leanback.common.FocusUtil;
import com.dalsaria.education.ui.record.RecordActivity;
import com.dalsaria.education.util.DisplayUtil;
import com.dalsaria.education.util.ThemeDrawables;
import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.gonzalez.view.GonImageView;

public class MineNoRecord extends EduBaseView implements EduBaseView.BaseFocusInterface {

    @BindView(R.id.iv_no_record_logo)
    GonImageView ivNoRecordLogo;
    @BindView(R.id.tv_no_record_text)
    EduTextViewRemovePadding tvNoRecordText;
    @BindView(R.id.ll_no_record_item)
    GonLinearLayout llNoRecordItem;

    /**
     * 0 until setType is called, which leaves the text from the layout untouched.
     */
    private int type = 0;

    public MineNoRecord(Context context) {
        super(context);
        initJoinPoints();
    }

    private void initJoinPoints() {

        setFocusable(true);
        setKsBaseFocusInterface(this);
        setGonSize(240, 320);
        inflateView(R.layout.view_mine_no_record);
        // Binding must follow inflateView, because the bound ids live in that layout.
        ButterKnife.bind(this, this);
        // With type still 0 this call changes nothing; setType applies the real message later.
        setView(type);
    }

    private void setView(int type) {
        switch (type) {
            case 1:
                tvNoRecordText.setText(R.string.no_my_course);
                break;
            case 2:
                tvNoRecordText.setText(R.string.mine_has_no_record_content);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusGained() {
        FocusUtil.focusIn(this);
        llNoRecordItem.setBackground(ThemeDrawables.createGradientBackground(14));
    }

    @Override
    public void onFocusLost() {
        FocusUtil.focusOut(this);
        llNoRecordItem.setBackground(DisplayUtil.getDrawableById(R.drawable.shape_round_bg_333_60_20));
    }

    @Override
    public boolean onItemClick() {
        // Only type 2 consumes the click, passing the id "1001" to the record launcher.
        if (type == 2) {
            RecordActivity.RecordLauncher.startRecord(getContext(), "1001");
            return true;
        }
        return super.onItemClick();
    }

    @Override
    public boolean dpadRight() {
        // For type 2 the right key is consumed and reported as a horizontal edge instead of moving
        // focus.
        if (type == 2) {
            FocusUtil.onHorizontalEdge(this);
            return true;
        }
        return super.dpadRight();
    }


    public void setType(int type) {
        // Stores the type before redrawing, so later clicks and key presses use the new value.
        this.type = type;
        setView(type);
    }
}
