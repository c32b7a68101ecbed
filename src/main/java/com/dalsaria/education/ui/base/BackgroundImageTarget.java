/*
 * Glide target that BaseActivity creates for each background-switch event; setResource puts the
 * loaded drawable, or null, on the activity's backgroundImage field rather than on the wrapped
 * view.
 */
package com.dalsaria.education.ui.base;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * 切换背景图时异步加载的目标图片
 */
class BackgroundImageTarget extends ImageViewTarget<Drawable> {
    final BaseActivity activity;

    BackgroundImageTarget(BaseActivity activity, ImageView view) {
        super(view);
        this.activity = activity;
    }

    @Override
    protected void setResource(@Nullable Drawable resource) {
        activity.backgroundImage.setImageDrawable(resource);
    }
}
