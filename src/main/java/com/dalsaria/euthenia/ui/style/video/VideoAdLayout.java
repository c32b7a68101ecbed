/*
 * Video ad view that stacks a still image on top of a video view, with both laid out from the
 * origin with the same size arguments. VideoAdStyle puts a picture in the image view and clears it
 * shortly after playback starts, so the picture covers the video until then.
 */
package com.dalsaria.euthenia.ui.style.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalsaria.euthenia.ui.widget.AdBaseView;
import com.dalsaria.euthenia.ui.widget.AdVideoView;

public class VideoAdLayout extends AdBaseView {

    private AdVideoView videoView;
    private ImageView backgroundView;

    public VideoAdLayout(Context context) {
        super(context);
        init(context);
    }

    public VideoAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VideoAdLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    public final void init(Context context) {
        if (videoView == null) {
            videoView = new AdVideoView(context);
            addView(videoView);
            // The tag lets other code find the player with findViewWithTag.
            videoView.setTag("ad_video");
        }

        if (backgroundView == null) {
            backgroundView = new ImageView(context);
            backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
            backgroundView.setBackgroundColor(Color.TRANSPARENT);
            addView(backgroundView);
        }
        backgroundView.setLayoutParams(createLayoutParams(0, 0, -1, -1));
        videoView.setLayoutParams(createLayoutParams(0, 0, -1, -1));
        videoView.setBackgroundColor(Color.TRANSPARENT);
        // Base initialisation runs only after both children exist.
        super.init(context);
    }

    public ImageView getBackgroundView() {
        return backgroundView;
    }

    public AdVideoView getVideoView() {
        return videoView;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
