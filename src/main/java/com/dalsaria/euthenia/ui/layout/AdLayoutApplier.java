/*
 * Sizes an ad view and pins it to a corner of its RelativeLayout parent. For image and GIF styles,
 * it clears the background of the tagged child and takes the model's size, capped at half the
 * screen in each axis, then scaled by ScreenAdapter. Any other model wraps its content. The align
 * value chosen by setAlign then picks the corner, and the new params replace any the view had.
 */
package com.dalsaria.euthenia.ui.layout;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.ui.AdContainerAlign;
import com.dalsaria.euthenia.ui.style.gif.GifAdStyle;
import com.dalsaria.euthenia.ui.style.image.ImageAdStyle;
import com.dalsaria.euthenia.ui.widget.gif.GifImageView;
import com.dalsaria.euthenia.util.ScreenAdapter;

public class AdLayoutApplier<V extends View> implements LayoutApplier<V> {

    /**
     * setAlign turns null into DEFAULT, so the switch in apply never sees null, which would throw.
     */
    private AdContainerAlign align = AdContainerAlign.DEFAULT;

    @Override
    public void apply(V view, AdModel adData) {
        RelativeLayout.LayoutParams params = null;
        if (adData instanceof ImageAdStyle) {
            ImageView image = view.findViewWithTag("ad_image");
            if (image != null) {
                image.setBackgroundColor(Color.TRANSPARENT);
            }
            ImageAdStyle model = (ImageAdStyle) adData;
            // The cap is applied before scaling: a width of 1200 with screenWidth 1920 becomes
            // min(1200, 960) = 960, then scaleX(960).
            params = new RelativeLayout.LayoutParams(
                    ScreenAdapter.getInstance().scaleX(Math.min(model.getWidth(), ScreenAdapter.screenWidth / 2)),
                    ScreenAdapter.getInstance().scaleY(Math.min(model.getHeight(), ScreenAdapter.screenHeight / 2)));
        } else if (adData instanceof GifAdStyle) {
            GifImageView gifView = view.findViewWithTag("ad_gif");
            if (gifView != null) {
                gifView.setBackgroundColor(Color.TRANSPARENT);
            }
            GifAdStyle model = (GifAdStyle) adData;
            params = new RelativeLayout.LayoutParams(
                    ScreenAdapter.getInstance().scaleX(Math.min(model.getWidth(), ScreenAdapter.screenWidth / 2)),
                    ScreenAdapter.getInstance().scaleY(Math.min(model.getHeight(), ScreenAdapter.screenHeight / 2)));
        } else {
            // Models that are neither image nor GIF styles keep their natural size.
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }

        switch (align) {
            case LEFT_TOP:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case LEFT_BOTTOM:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case RIGHT_TOP:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case RIGHT_BOTTOM:
            // RIGHT_BOTTOM and every value not listed above anchor the view bottom-right.
            default:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
        }

        // Replaces the view's previous layout params entirely; invalidate asks for a redraw.
        view.setLayoutParams(params);
        view.invalidate();
    }

    public void setAlign(AdContainerAlign align) {
        this.align = align == null ? AdContainerAlign.DEFAULT : align;
    }

}
