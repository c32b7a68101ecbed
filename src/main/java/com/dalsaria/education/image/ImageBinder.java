/*
 * Static helpers that choose the target by view type: an ImageView takes the resource or drawable
 * as its image, and any other view takes it as its background. setBackground always writes the
 * background.
 */
package com.dalsaria.education.image;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

/**
 * Puts local images on views: the image of an ImageView, the background of any other view.
 */
public final class ImageBinder {

    private ImageBinder() {
    }

    /** Resource 0 clears the image. */
    public static void bind(View view, @DrawableRes int resId) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        } else {
            view.setBackgroundResource(resId);
        }
    }

    /**
     * A null drawable clears the image or the background, whichever one this view type uses.
     */
    public static void bind(View view, Drawable drawable) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
