/*
 * Draws a horizontal progress bar from two rounded gradient shapes that both cover the whole view.
 * The background shape is drawn in full, and the front shape is drawn through a clip whose width
 * is current/max of the view width. Both shapes are loaded from drawable resources when the view
 * is built and get a 10 dp corner radius. Callers set max before current, because setCurrent
 * clamps to the max held at that moment and only setCurrent requests a redraw.
 */
package com.dalsaria.update.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.education.R;
import com.dalsaria.update.util.AppContextUtil;

public class RoundDrawableProgressBar extends View{
    /**
     * A value of -1 means unset; initDrawables replaces either id with the default shape resource.
     */
    private int backgroundResId = -1;
    private int frontResId = -1;

    private GradientDrawable backgroundDrawable;
    private GradientDrawable frontDrawable;

    /**
     * While max is 0, onDraw draws nothing, so the bar stays blank until setMax gets a non-zero
     * value.
     */
    private long max = 0;
    private long current = 0;
    /**
     * Allocated once in initDrawables and refilled on every draw, so onDraw creates no Rect.
     */
    private Rect bounds;

    public RoundDrawableProgressBar(Context context) {
        super(context);
        initDrawables(context);
    }

    public RoundDrawableProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables(context);
    }

    public RoundDrawableProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawables(context);
    }

    private void initDrawables(Context context){
        if(-1 == backgroundResId){
            backgroundResId = R.drawable.shape_progress_background;
        }

        if(-1 == frontResId){
            frontResId = R.drawable.shape_progress_front;
        }
        Resources resources = context.getResources();

        // The casts need both resources to inflate as GradientDrawable; any other drawable type
        // throws ClassCastException here.
        backgroundDrawable = (GradientDrawable) resources.getDrawable(backgroundResId);
        frontDrawable = (GradientDrawable) resources.getDrawable(frontResId);

        backgroundDrawable.setCornerRadius(AppContextUtil.dpToPx(10));
        frontDrawable.setCornerRadius(AppContextUtil.dpToPx(10));

        bounds = new Rect();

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

        if(-1 == backgroundResId || -1 == frontResId){
            return;
        }

        // Returning at 0 also keeps the clip width below from dividing by zero.
        if(0 == max){
            return;
        }

        int  width = getWidth();
        int height = getHeight();

        bounds.left = 0;
        bounds.top = 0;
        bounds.right = width;
        bounds.bottom = height;

        backgroundDrawable.setBounds(bounds);
        backgroundDrawable.draw(canvas);

        frontDrawable.setBounds(bounds);
        // Clamps again because setMax can lower max after current was stored.
        if(current > max){
            current = max;
        }
        // Save and restore limit the clip to the front drawable, so later drawing on this canvas
        // is not cut off.
        canvas.save();
        // The right edge is width * current / max in long arithmetic: width 300, max 200, current
        // 50 gives 300*50/200 = 75, so the front fills the left quarter.
        canvas.clipRect(0, 0, getWidth() * current / max, getHeight(), Region.Op.INTERSECT);
        frontDrawable.draw(canvas);
        canvas.restore();


    }

    /**
     * The new drawable gets no redraw request and no corner radius here; it appears on the next
     * draw as it is.
     */
    public void setBackground(GradientDrawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
    }

    public void setCurrent(long current) {
        // With max 100, setCurrent(150) stores 100.
        this.current = current > max ? max : current;

        invalidate();
    }

    public void setFrontDrawable(GradientDrawable frontDrawable) {
        this.frontDrawable = frontDrawable;
    }

    public void setMax(long max) {
        this.max = max;
    }
}
