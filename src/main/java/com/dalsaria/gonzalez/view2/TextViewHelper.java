/*
 * Extends ViewHelper with TextView settings read from the same GonView attributes: text size, the
 * four compound drawables with a shared size and padding, and maximum width and height, all in
 * design units. loadAttributes stores them with Integer.MIN_VALUE marking an unset number, and
 * applyLayoutParams scales and applies them after the base layout values. For a view that is not a
 * TextView, every step here does nothing.
 */
package com.dalsaria.gonzalez.view2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.education.R;

/**
 * textView 帮助类
 */
public class TextViewHelper extends ViewHelper {

    /**
     * Design-unit values from attributes; Integer.MIN_VALUE means the attribute was absent and the
     * matching step is skipped.
     */
    private int textSize;
    private int drawableWidth;
    private int drawableHeight;
    private int drawablePadding;

    private Drawable drawableLeft;
    private Drawable drawableTop;
    private Drawable drawableRight;
    private Drawable drawableBottom;

    private int maxWidth;
    private int maxHeight;

    public TextViewHelper(View view) {
        super(view);
    }

    @Override public void loadAttributes(Context context, AttributeSet attrs) {
        super.loadAttributes(context, attrs);
        // Read with getInt, so these are plain numbers in design units rather than dimensions; the
        // base call has already initialized the scaler.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GonView);

        textSize = a.getInt(R.styleable.GonView_gon_textSize, Integer.MIN_VALUE);
        drawableWidth = a.getInt(R.styleable.GonView_gon_drawableWidth, Integer.MIN_VALUE);
        drawableHeight = a.getInt(R.styleable.GonView_gon_drawableHeight, Integer.MIN_VALUE);
        drawablePadding = a.getInt(R.styleable.GonView_gon_drawablePadding, Integer.MIN_VALUE);

        // Drawables need no sentinel: an absent attribute leaves null, which applyLayoutParams
        // checks.
        drawableLeft = a.getDrawable(R.styleable.GonView_android_drawableLeft);
        drawableTop = a.getDrawable(R.styleable.GonView_android_drawableTop);
        drawableRight = a.getDrawable(R.styleable.GonView_android_drawableRight);
        drawableBottom = a.getDrawable(R.styleable.GonView_android_drawableBottom);

        maxWidth = a.getInt(R.styleable.GonView_gon_layout_max_width, Integer.MIN_VALUE);
        maxHeight = a.getInt(R.styleable.GonView_gon_layout_max_height, Integer.MIN_VALUE);

        a.recycle();
    }

    public void setLeftDrawable(Drawable drawable, int padding, int width, int height) {
        // All three numbers must be set: a drawable declared without gon_drawablePadding,
        // gon_drawableWidth or gon_drawableHeight is not applied here at all.
        if (padding == Integer.MIN_VALUE
                || width == Integer.MIN_VALUE
                || height == Integer.MIN_VALUE) {
            return;
        }
        if (drawable != null) {
            // Bounds are needed because setCompoundDrawables, unlike the WithIntrinsicBounds
            // variant, draws at the drawable's own bounds; 48 by 48 on a 1280 by 720 landscape
            // screen gives 32 by 32.
            drawable.setBounds(0, 0, scaler.scaleWidth(width), scaler.scaleHeight(height));
        }
        // Padding between drawable and text scales by the width ratio for left and right drawables
        // and by the height ratio for top and bottom ones.
        if (this.view instanceof TextView) {
            ((TextView) this.view).setCompoundDrawablePadding(scaler.scaleWidth(padding));
            ((TextView) this.view).setCompoundDrawables(drawable, null, null, null);
        }
    }

    public void setRightDrawable(Drawable drawable, int padding, int width, int height) {
        if (padding == Integer.MIN_VALUE
                || width == Integer.MIN_VALUE
                || height == Integer.MIN_VALUE) {
            return;
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, scaler.scaleWidth(width), scaler.scaleHeight(height));
        }
        if (this.view instanceof TextView) {
            ((TextView) this.view).setCompoundDrawablePadding(scaler.scaleWidth(padding));
            ((TextView) this.view).setCompoundDrawables(null, null, drawable, null);
        }
    }

    public void setTopDrawable(Drawable drawable, int padding, int width, int height) {
        if (padding == Integer.MIN_VALUE
                || width == Integer.MIN_VALUE
                || height == Integer.MIN_VALUE) {
            return;
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, scaler.scaleWidth(width), scaler.scaleHeight(height));
        }
        if (this.view instanceof TextView) {
            ((TextView) this.view).setCompoundDrawablePadding(scaler.scaleHeight(padding));
            ((TextView) this.view).setCompoundDrawables(null, drawable, null, null);
        }
    }

    public void setMaxHeight2(int height) {
        if (height == Integer.MIN_VALUE) {
            return;
        }
        if (this.view instanceof TextView) {
            ((TextView) this.view).setMaxHeight(scaler.scaleHeight(height));
        }
    }

    public void setMaxWidth2(int width) {
        if (width == Integer.MIN_VALUE) {
            return;
        }
        if (this.view instanceof TextView) {
            ((TextView) this.view).setMaxWidth(scaler.scaleWidth(width));
        }
    }

    public void setTextSize(int textSize) {
        if (textSize == Integer.MIN_VALUE) {
            return;
        }
        // scaleTextSize sets the size in raw pixels, so the system font scale does not change it.
        if (this.view instanceof TextView) {
            scaler.scaleTextSize(this.view, textSize);
        }
    }

    /**
     * Runs the base width, height, margin and padding steps first, then the text ones;
     * loadAttributes has to run before this for the stored values and the scaler's screen size to
     * be set.
     */
    @Override public void applyLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super.applyLayoutParams(layoutParams);
        if (this.view instanceof TextView) {
            setTextSize(textSize);

            // Each setter passes null for the other three sides, so with several drawables
            // declared only the last one applied in this order (left, top, right, bottom) stays on
            // the view, along with its padding.
            if (drawableLeft != null) {
                setLeftDrawable(drawableLeft, drawablePadding, drawableWidth, drawableHeight);
            }

            if (drawableTop != null) {
                setTopDrawable(drawableTop, drawablePadding, drawableWidth, drawableHeight);
            }

            if (drawableRight != null) {
                setRightDrawable(drawableRight, drawablePadding, drawableWidth, drawableHeight);
            }

            if (drawableBottom != null) {
                setBottomDrawable(drawableBottom, drawablePadding, drawableWidth, drawableHeight);
            }

            // Max width and height run last and leave the TextView's own limits in place when
            // unset.
            setMaxWidth2(maxWidth);
            setMaxHeight2(maxHeight);
        }

    }

    public void setBottomDrawable(Drawable drawable, int padding, int width, int height) {
        if (padding == Integer.MIN_VALUE
                || width == Integer.MIN_VALUE
                || height == Integer.MIN_VALUE) {
            return;
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, scaler.scaleWidth(width), scaler.scaleHeight(height));
        }

        if (this.view instanceof TextView) {
            ((TextView) this.view).setCompoundDrawablePadding(scaler.scaleHeight(padding));
            ((TextView) this.view).setCompoundDrawables(null, null, null, drawable);
        }
    }

}
