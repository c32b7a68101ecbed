/*
 * Playback control bar combining a PlayProgressBar, a play icon, a total-duration label and a
 * container for extra views, inflated from vdl_widget_control_view_layout. setMax sets both the
 * bar's range and the duration text, and setCurrent moves the bar. setVisibility turns hiding into
 * INVISIBLE and reports the requested value to an optional VisibilityListener, while
 * setVisibilityImmediately bypasses both.
 */
package com.dalsaria.education.ui.thirdplay.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.FrameLayout;

import com.dalsaria.education.R;
import com.dalsaria.education.util.screen.ScreenAdapter;
import com.dalsaria.gonzalez.layout.GonFrameLayout;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.renvenia.provider.dal.util.TimeUtils;

public class PlayControlView extends GonFrameLayout {

    private long maxValue = 0;
    /**
     * Applied to the view's height in init, with a default of 170.
     */
    private int progressBarHeight = 170;
    private PlayProgressBar progressBar;

    private GonImageView playIcon;
    private GonTextView timeText;
    private VisibilityListener showListener;
    public GonFrameLayout container;

    /**
     * Starts at 1, a value setPlayState treats as not selected.
     */
    private int playState = 1;

    public PlayControlView(Context context) {
        super(context);
        init();
    }

    private void init() {
        int marginBottom = ScreenAdapter.scaleHeight(60);
        setClipChildren(false);
        setGonHeight(progressBarHeight);// 混合进度条高度。

        FrameLayout.inflate(getContext(), R.layout.vdl_widget_control_view_layout, this);

        // Before attach, getRootView returns this layout itself, because it has no parent yet, so
        // the lookups find the freshly inflated children.
        View view = getRootView();

        progressBar = (PlayProgressBar) view.findViewById(R.id.vdl_control_view_progress_bar);
        playIcon = (GonImageView) view.findViewById(R.id.vdl_control_view_play_icon);
        timeText = (GonTextView) view.findViewById(R.id.vdl_control_view_time_text);
        container = (GonFrameLayout) view.findViewById(R.id.vdl_control_container);

        ScreenAdapter.setScaledLayoutMargins(progressBar, -1, -2, 170, 0, 246, 65);
    }

    private void updateTimeText() {
        // Formats maxValue only, so the label shows the total length and does not change with
        // setCurrent.
        timeText.setText(TimeUtils.formatDuration(maxValue));
    }

    public long getCurrent() {
        return progressBar.getProgress();
    }

    public long getMax() {
        return progressBar.getMax();
    }

    public int getPlayState() {
        return playState;
    }

    public void setBackGround(@DrawableRes int drawableRes) {
        setBackgroundResource(drawableRes);
    }

    /**
     * 设置当前进度。
     *
     * @param current
     */
    public void setCurrent(long current) {
        // The long is narrowed to int, so values outside the int range wrap around.
        progressBar.setProgress((int) current);
    }

    public void setMax(long max) {
        // A negative max is clamped to 0. For example, -5 gives a zero range and a zero duration
        // label.
        if (max < 0) {
            max = 0;
        }
        this.maxValue = max;
        progressBar.setMax((int) this.maxValue);
        updateTimeText();
    }

    /**
     * State 2 selects the icon. Every other value, including 1, deselects it. The playState field
     * stores the given value.
     */
    public void setPlayState(int playState) {
        this.playState = playState;
        switch (playState) {
            case 1:
                playIcon.setSelected(false);
                break;
            case 2:
                playIcon.setSelected(true);
                break;
            default:
                playIcon.setSelected(false);
                break;
        }
    }

    public void setProgressBarHeight(int height) {
        this.progressBarHeight = height;
    }

    public void setShowListener(VisibilityListener showListener) {
        this.showListener = showListener;
    }


    @Override
    public void setVisibility(int visibility) {
        // The comparison uses the requested value, so asking for GONE on a view that is already
        // INVISIBLE still notifies the listener.
        if (getVisibility() == visibility) {
            return;
        }

        if (visibility == VISIBLE) {
            super.setVisibility(VISIBLE);
        } else {
            super.setVisibility(INVISIBLE);
        }
        // 状态变化。
        if (showListener != null) {
            // The listener receives the requested value, so it may see GONE even though the view
            // is INVISIBLE.
            showListener.onVisibilityChanged(visibility);
        }
    }

    public void setVisibilityImmediately(int visibility) {
        // This path does not notify the listener, so anything that depends on visibility is not
        // told about the change.
        super.setVisibility(visibility);
    }

    public interface VisibilityListener {
        void onVisibilityChanged(int visibility);
    }
}
