/*
 * Fades the marquee text across its width: on each draw the paint gets a gradient from the current
 * text colour at the left edge to transparent at the right, unless setTextGradient(false) turned
 * it off.
 */
package com.dalsaria.education.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

/**
 * A marquee text that, while it stands still, fades out towards its right end instead of being
 * cut off.
 */
public class TextViewGradient extends MarqueeTextView {

    private boolean textGradient = true;

    public TextViewGradient(Context context) {
        this(context, null);
    }

    public TextViewGradient(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewGradient(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextGradient(boolean textGradient) {
        this.textGradient = textGradient;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw so it follows the current width and colour; before layout the
        // width is 0 and no shader is set, and null clears an earlier one.
        getPaint().setShader(textGradient && getWidth() > 0
                ? new LinearGradient(0, 0, getWidth(), 0, getCurrentTextColor(), Color.TRANSPARENT, Shader.TileMode.CLAMP)
                : null);
        super.onDraw(canvas);
    }
}
