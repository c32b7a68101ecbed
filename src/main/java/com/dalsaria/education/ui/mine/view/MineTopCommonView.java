/*
 * Base for focusable top-row tiles: it raises the tile above its siblings on focus, forwards
 * clicks to one OnMineTopClickListener, and can report the right and up keys as focus edges. Two
 * flags choose which keys stop at an edge.
 */
package com.dalsaria.education.ui.mine.view;

import android.view.View;

import butterknife.BindView;

import com.dalsaria.education.R;
import com.dalsaria.education.common.view.baseView.EduBaseView;
import com.dalsaria.education.common.view.leanback.common.FocusUtil;
import com.dalsaria.gonzalez.view.GonImageView;

public class MineTopCommonView extends EduBaseView implements EduBaseView.BaseFocusInterface {

    @BindView(R.id.iv_top)
    GonImageView imageView;


    private OnMineTopClickListener listener;

    protected MineTopCommonView() {
        super(null);
    }

    @Override
    public void onFocusGained() {
        // Brought to the front so a focused tile draws over its neighbours.
        bringToFront();
        FocusUtil.focusIn(this);
    }

    @Override
    public void onFocusLost() {
        FocusUtil.focusOut(this);
    }

    @Override
    public boolean onItemClick() {
        // A listener must be set before the first click, since it is called without a null check.
        listener.onTopClick(this);
        return true;
    }

    /**
     * When true, the up key is reported as a vertical edge instead of moving focus.
     */
    boolean longPressEnabled;
    /**
     * When true, the right key is reported as a horizontal edge instead of moving focus.
     */
    boolean keyPressEnabled;

    @Override
    public boolean dpadRight() {
        if (keyPressEnabled) {
            FocusUtil.onHorizontalEdge(this);
            return true;
        }
        return super.dpadRight();
    }

    @Override
    public boolean dpadUp() {
        if (longPressEnabled) {
            FocusUtil.onVerticalEdge(this);
            return true;
        }
        return super.dpadUp();
    }


    public void setOnMineTopClickListener(OnMineTopClickListener listener) {
        this.listener = listener;
    }

    interface OnMineTopClickListener {
        void onTopClick(View view);
    }
}
