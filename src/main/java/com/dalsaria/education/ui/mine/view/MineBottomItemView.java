/*
 * A focusable tile in the bottom menu row whose icon, label, click action and sideways key
 * handling all depend on an integer type. Construction sizes the tile, inflates its layout and
 * applies the initial type -1, which matches no case and so changes nothing. setType later stores
 * the real type and re-applies it. Focus changes swap the container background between a themed
 * focus drawable and a transparent one.
 */
package com.dalsaria.education.ui.mine.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;

import com.dalsaria.education.R;
import com.dalsaria.education.common.view.baseView.EduBaseView;
import com.dalsaria.education.common.view.baseView.EduTextViewRemovePadding;
import com.dalsaria.education.common.view.leanback.common.FocusUtil;
import com.dalsaria.education.ui.mine.MineActivity;
import com.dalsaria.education.ui.setting.SettingActivity;
import com.dalsaria.education.ui.web.CommonWebViewActivity;
import com.dalsaria.education.util.DisplayUtil;
import com.dalsaria.education.util.ThemeDrawables;
import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.gonzalez.view.GonImageView;
import com.renvenia.provider.net.url.ApiHosts;

public class MineBottomItemView extends EduBaseView implements EduBaseView.BaseFocusInterface {

    GonImageView icon;
    EduTextViewRemovePadding titleText;
    GonLinearLayout container;

    private int type = -1;

    public MineBottomItemView(Context context) {
        super(context);
        initJoinPoints();
    }

    public MineBottomItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initJoinPoints();
    }

    public MineBottomItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initJoinPoints();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MineBottomItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initJoinPoints();
    }


    private void initJoinPoints() {
        setFocusable(true);
        setKsBaseFocusInterface(this);
        setGonSize(385, 216);
        inflateView(R.layout.mine_bottom_row_item_view);
        icon = (GonImageView) findViewById(R.id.mine_bottom_row_image);
        titleText = (EduTextViewRemovePadding) findViewById(R.id.mine_bottom_row_text);
        container = (GonLinearLayout) findViewById(R.id.mine_bottom_row_focus);
        // type still holds its initial -1 at this point, so this call leaves the layout's own icon
        // and text in place.
        setView(type);
    }

    private void setView(int type) {
        // Each of types 1 to 4 picks a drawable and a string resource; any other value changes
        // nothing.
        switch (type) {
            case 4:
                icon.setImageResource(R.drawable.mine_lianjiaweb);
                titleText.setText(R.string.mine_device_qrcode);
                break;
            case 3:
                icon.setImageResource(R.drawable.mine_about);
                titleText.setText(R.string.mine_about_scholar_hd);
                break;
            case 2:
                icon.setImageResource(R.drawable.mine_help_feedback);
                titleText.setText(R.string.mine_help_feedback);
                break;
            case 1:
                icon.setImageResource(R.drawable.mine_setting);
                titleText.setText(R.string.person_center_setting);
                break;
        }
    }

    @Override
    public void onFocusGained() {
        // Brings the tile to the front so it draws above its siblings while focused.
        bringToFront();
        FocusUtil.focusIn(this);
        container.setBackground(ThemeDrawables.createFocusBackground(14));
    }

    @Override
    public void onFocusLost() {
        FocusUtil.focusOut(this);
        container.setBackground(DisplayUtil.getDrawableById(R.drawable.transparent));
    }

    @Override
    public boolean onItemClick() {
        // Types 1 to 4 each open their own screen or dialog and report the click as handled; any
        // other type defers to the base class.
        switch (type) {
            case 4:
                new AboutActivity(getContext()).show();
                return true;
            case 3:
                AboutUsDialog aboutUsDialog = new AboutUsDialog(getContext());
                // The cast requires the tile's context to be a MineActivity; any other context
                // throws ClassCastException here.
                aboutUsDialog.setOwnerActivity(((MineActivity) getContext()));
                aboutUsDialog.show();
                return true;
            case 2:
                CommonWebViewActivity.Companion.start(getContext(), "http://" + ApiHosts.getApiHost() + "/h5/problem");
                return true;
            case 1:
                SettingActivity.Companion.start(getContext());
                return true;
        }
        return super.onItemClick();
    }

    @Override
    public boolean dpadDown() {
        // Down from this row is always reported as a vertical edge before the base class handles
        // the key.
        FocusUtil.onVerticalEdge(this);
        return super.dpadDown();
    }

    @Override
    public boolean dpadLeft() {
        // Left on the type 1 tile and right on the type 4 tile are consumed as row edges, so focus
        // does not leave at those ends. The other tiles let the base class move focus.
        if (type == 1) {
            FocusUtil.onHorizontalEdge(this);
            return true;
        }
        return super.dpadLeft();
    }

    @Override
    public boolean dpadRight() {
        if (type == 4) {
            FocusUtil.onHorizontalEdge(this);
            return true;
        }
        return super.dpadRight();
    }

    public void setType(int type) {
        // The type is stored before the view is refreshed, so clicks and key handling use the same
        // type that the tile displays.
        this.type = type;
        setView(type);
    }
}
