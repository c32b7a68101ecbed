/*
 * Progress bar that draws itself. onDraw paints a back drawable over the whole view, then clips to
 * the filled fraction current/max and paints the front drawable on top. Setting a background
 * replaces the back drawable instead of the view's own background.
 */
package com.dalsaria.education.ui.thirdplay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import com.dalsaria.education.R;
import com.dalsaria.education.util.ThemeDrawables;
import com.dalsaria.gonzalez.view.GonView;

public class ProgressDrawView extends GonView {

    // 资源ID。
    private int drawableRes = -1;
    // 占位背景
    private Drawable placeholderDrawable = null;

    // 背景。
    private Drawable backDrawable;
    // 进度背景。
    private Drawable frontDrawable;
    // 绘制指定位置的矩形。
    private Rect drawRect;

    // 当前进度。
    private long current = 0;
    // 总进度。
    private long max = 0;

    public ProgressDrawView(Context context) {
        super(context);
        initDrawables(context);
    }

    private void initDrawables(Context context) {// 设置默认样式
        // Defaults are the themed progress resource as the back drawable and a gradient created
        // with argument 4 as the front placeholder.
        if (-1 == drawableRes) {
            drawableRes = R.drawable.vdl_sedi_play_progressdrawable;
        }
        if (placeholderDrawable == null) {
            placeholderDrawable = ThemeDrawables.createGradientBackground(4);
        }
        this.backDrawable = context.getResources().getDrawable(drawableRes);
        this.frontDrawable = placeholderDrawable;
        this.drawRect = new Rect();
    }

    public long getCurrent() {
        return current;
    }

    public long getMax() {
        return max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setMax gives a positive range. The zero check on max also guards
        // the division below.
        if (-1 == drawableRes || null == placeholderDrawable || 0 == max) {
            return;
        }

        int width = getWidth();
        int height = getHeight();

        drawRect.left = 0;
        drawRect.top = 0;
        drawRect.right = width;
        drawRect.bottom = height;

        backDrawable.setBounds(drawRect);
        backDrawable.draw(canvas);
        frontDrawable.setBounds(drawRect);

        // 逻辑兼容。
        if (current > max) {
            current = max;
        }

        // save and restore keep this clip from affecting later drawing.
        canvas.save();
        // The fill width is width times current divided by max, computed in long arithmetic. For
        // example, width 300, current 25 and max 100 give 75 pixels. A negative current gives an
        // empty clip.
        canvas.clipRect(0, 0, getWidth() * current / max, getHeight(), Region.Op.INTERSECT);
        frontDrawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setBackground(Drawable background) {
        this.backDrawable = background;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        this.backDrawable = background;
    }
    /**
     * Clamps against the max at the time of the call. Setting current before max clamps it to the
     * old max, for example setCurrent(50) with max still 0 stores 0.
     */
    public void setCurrent(long current) {
        // 逻辑校验。
        this.current = current > max ? max : current;

        invalidate();
    }

    public void setFrontDrawable(Drawable frontDrawable) {
        this.frontDrawable = frontDrawable;
    }

    /**
     * Does not call invalidate, so a new max only shows on the next redraw, such as the one
     * setCurrent triggers.
     */
    public void setMax(long max) {
        // 逻辑校验。
        this.max = max < 0 ? 0 : max;
    }
}
