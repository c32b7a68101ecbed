/*
 * Holds a view's layout width and height, four paddings and four margins in design units and turns
 * them into pixels through the shared GonScaler. loadAttributes reads the GonView attributes,
 * applyLayoutParams later writes the stored sizes and margins into the given LayoutParams and the
 * paddings onto the view, and each public setter stores a value and applies it at once when it
 * can. Integer.MIN_VALUE throughout means unset, and every apply step skips it, leaving the view's
 * own value in place.
 */
package com.dalsaria.gonzalez.view2;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.GonScaler;
import com.dalsaria.education.R;

/**
 * View 帮助类
 */
public class ViewHelper {

    /**
     * The view whose padding and layout params this helper changes; TextViewHelper reads it too.
     */
    protected View view;

    /** 宽度 */
    private int layoutWidth = Integer.MIN_VALUE;
    /** 高度 */
    private int layoutHeight = Integer.MIN_VALUE;

    /** 内边距 左 */
    private int paddingLeft = Integer.MIN_VALUE;
    /** 内边距 上 */
    private int paddingTop = Integer.MIN_VALUE;
    /** 内边距 右 */
    private int paddingRight = Integer.MIN_VALUE;
    /** 内边距 下 */
    private int paddingBottom = Integer.MIN_VALUE;

    /** 外边距 左 */
    private int marginLeft = Integer.MIN_VALUE;
    /** 外边距 上 */
    private int marginTop = Integer.MIN_VALUE;
    /** 外边距 右 */
    private int marginRight = Integer.MIN_VALUE;
    /** 外边距 下 */
    private int marginBottom = Integer.MIN_VALUE;

    /**
     * Package-private, so TextViewHelper in this package scales through the same singleton.
     */
    GonScaler scaler;

    public ViewHelper(View view) {
        this.view = view;
        scaler = GonScaler.getInstance();
    }

    public void loadAttributes(Context context, AttributeSet attrs) {
        // Initializes the shared scaler before any value is read, because the scale methods divide
        // by its base size; only the first call records the metrics.
        GonScaler.getInstance().init(context.getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GonView);

        layoutWidth = a.getInt(R.styleable.GonView_gon_layout_width, Integer.MIN_VALUE);
        layoutHeight = a.getInt(R.styleable.GonView_gon_layout_height, Integer.MIN_VALUE);

        // The shorthand padding is the default for each side, so a side attribute overrides it:
        // padding 20 with paddingTop 40 gives 40 on top and 20 on the other three sides.
        int padding = a.getInt(R.styleable.GonView_gon_padding, Integer.MIN_VALUE);
        paddingLeft = a.getInt(R.styleable.GonView_gon_paddingLeft, padding);
        paddingTop = a.getInt(R.styleable.GonView_gon_paddingTop, padding);
        paddingRight = a.getInt(R.styleable.GonView_gon_paddingRight, padding);
        paddingBottom = a.getInt(R.styleable.GonView_gon_paddingBottom, padding);

        // Margins follow the same fallback rule as padding.
        int margin = a.getInt(R.styleable.GonView_gon_layout_margin, Integer.MIN_VALUE);
        marginLeft = a.getInt(R.styleable.GonView_gon_layout_marginLeft, margin);
        marginTop = a.getInt(R.styleable.GonView_gon_layout_marginTop, margin);
        marginRight = a.getInt(R.styleable.GonView_gon_layout_marginRight, margin);
        marginBottom = a.getInt(R.styleable.GonView_gon_layout_marginBottom, margin);

        a.recycle();
    }

    public void applyWidth(@NonNull ViewGroup.LayoutParams layoutParams, int width) {
        if (width == Integer.MIN_VALUE) {
            return;
        }
        // WRAP_CONTENT (-2) and MATCH_PARENT (-1) pass through unscaled, so design widths of -1
        // and -2 are taken as those modes; any other value, negative ones included, scales by the
        // width ratio.
        layoutParams.width = (ViewGroup.LayoutParams.WRAP_CONTENT == width || ViewGroup.LayoutParams.MATCH_PARENT == width ?
                width : scaler.scaleWidth(width));
    }

    public int getMarginLeft() {
        return this.marginLeft;
    }

    /**
     * The value is stored for the next applyLayoutParams; with LayoutParams already set, it is
     * also applied at once to them without a requestLayout call.
     */
    public void setMarginLeft(int marginLeft) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        this.marginLeft = marginLeft;
        if (lp != null) {
            applyMarginLeft(lp, marginLeft);
        }
    }

    public int getMarginTop() {
        return this.marginTop;
    }

    public int getPaddingBottom() {
        return this.paddingBottom;
    }

    public void setPadding(int padding) {
        setPaddings(padding, padding, padding, padding);
    }

    public int getPaddingRight() {
        return this.paddingRight;
    }

    public void setPaddingLeft(int left) {
        // An unset value is ignored here without being stored.
        if (left == Integer.MIN_VALUE) {
            return;
        }
        this.paddingLeft = left;
        // The other three sides are read back from the view in pixels, so they keep their applied
        // values and are not scaled again.
        view.setPadding(scaler.scaleWidth(left), view.getPaddingTop(), view.getPaddingRight(),
                view.getPaddingBottom()
        );
    }

    public int getPaddingTop() {
        return this.paddingTop;
    }

    public void setPaddingRight(int right) {
        if (right == Integer.MIN_VALUE) {
            return;
        }
        this.paddingRight = right;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), scaler.scaleWidth(right),
                view.getPaddingBottom()
        );
    }

    public void setPaddingTop(int top) {
        if (top == Integer.MIN_VALUE) {
            return;
        }
        this.paddingTop = top;
        view.setPadding(view.getPaddingLeft(), scaler.scaleHeight(top), view.getPaddingRight(),
                view.getPaddingBottom()
        );
    }

    public int getLayoutWidth() {
        return this.layoutWidth;
    }

    /**
     * Stores even Integer.MIN_VALUE, which marks the width unset for the next applyLayoutParams;
     * with no LayoutParams yet, only the stored value changes.
     */
    public void setLayoutWidth(int layoutWidth) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        this.layoutWidth = layoutWidth;
        if (lp != null) {
            applyWidth(lp, layoutWidth);
        }
    }

    /**
     * Behaves as setMarginLeft for the bottom edge, scaled by the height ratio.
     */
    public void setMarginBottom(int marginBottom) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        this.marginBottom = marginBottom;
        if (lp != null) {
            applyMarginBottom(lp, marginBottom);
        }
    }

    public void setMarginRight(int marginRight) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        this.marginRight = marginRight;
        if (lp != null) {
            applyMarginRight(lp, marginRight);
        }
    }

    public void setMarginTop(int marginTop) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        this.marginTop = marginTop;
        if (lp != null) {
            applyMarginTop(lp, marginTop);
        }
    }

    public int getPaddingLeft() {
        return this.paddingLeft;
    }

    public void setPaddingBottom(int bottom) {
        if (bottom == Integer.MIN_VALUE) {
            return;
        }
        this.paddingBottom = bottom;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                scaler.scaleHeight(bottom)
        );
    }

    /**
     * Each side is checked and applied on its own, so Integer.MIN_VALUE for one side leaves that
     * side as it is on the view.
     */
    public void setPaddings(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        setPaddingLeft(paddingLeft);
        setPaddingTop(paddingTop);
        setPaddingRight(paddingRight);
        setPaddingBottom(paddingBottom);
    }

    private void applyMarginLeft(@NonNull ViewGroup.LayoutParams layoutParams, int marginLeft) {
        if (marginLeft == Integer.MIN_VALUE) {
            return;
        }
        // Margins reach only MarginLayoutParams; for plain LayoutParams the value stays stored and
        // is skipped here.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutParams;
            lp.leftMargin = scaler.scaleWidth(marginLeft);
        }
    }

    private void applyMarginBottom(@NonNull ViewGroup.LayoutParams layoutParams, int marginBottom) {
        if (marginBottom == Integer.MIN_VALUE) {
            return;
        }
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutParams;
            // Top and bottom margins scale by the height ratio, left and right ones by the width
            // ratio.
            lp.bottomMargin = scaler.scaleHeight(marginBottom);
        }
    }

    private void applyMarginRight(@NonNull ViewGroup.LayoutParams layoutParams, int marginRight) {
        if (marginRight == Integer.MIN_VALUE) {
            return;
        }
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutParams;
            lp.rightMargin = scaler.scaleWidth(marginRight);
        }
    }

    private void applyMarginTop(@NonNull ViewGroup.LayoutParams layoutParams, int marginTop) {
        if (marginTop == Integer.MIN_VALUE) {
            return;
        }
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutParams;
            lp.topMargin = scaler.scaleHeight(marginTop);
        }
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setMargin(int margin) {
        setMargins(margin, margin, margin, margin);
    }

    public int getMarginBottom() {
        return this.marginBottom;
    }

    /**
     * Writes into the given object in place and calls neither setLayoutParams nor requestLayout;
     * paddings, by contrast, go straight onto the view.
     */
    public void applyLayoutParams(ViewGroup.LayoutParams layoutParams) {
        if (layoutParams == null) {
            // A null here is an error, unlike the setters, which just skip applying when the view
            // has no LayoutParams yet.
            throw new NullPointerException("Layout parameters cannot be null");
        }

        applyWidth(layoutParams, layoutWidth);
        applyHeight(layoutParams, layoutHeight);

        applyMarginLeft(layoutParams, marginLeft);
        applyMarginTop(layoutParams, marginTop);
        applyMarginRight(layoutParams, marginRight);
        applyMarginBottom(layoutParams, marginBottom);

        // Padding goes through the public setters, so the stored values are written back unchanged
        // and each unset side is skipped.
        setPaddings(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public void setLayoutSize(int width, int height) {
        setLayoutWidth(width);
        setLayoutHeight(height);
    }

    public int getLayoutHeight() {
        return layoutHeight;
    }

    public void setLayoutHeight(int layoutHeight) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        this.layoutHeight = layoutHeight;
        if (lp != null) {
            applyHeight(lp, layoutHeight);
        }
    }

    public void applyHeight(@NonNull ViewGroup.LayoutParams layoutParams, int height) {
        if (height == Integer.MIN_VALUE) {
            return;
        }
        // Same rule as applyWidth on the height axis: -1 and -2 pass through, and 540 on a 720
        // high landscape screen gives 360.
        layoutParams.height = (ViewGroup.LayoutParams.WRAP_CONTENT == height ||
                ViewGroup.LayoutParams.MATCH_PARENT == height ? height : scaler.scaleHeight(height));
    }

    /**
     * Applies left, top, right and bottom in turn; unlike setPaddings, an unset value here is
     * stored and so clears that side for the next applyLayoutParams.
     */
    public void setMargins(int marginLeft, int marginTop, int marginRight, int marginBottom) {
        setMarginLeft(marginLeft);
        setMarginTop(marginTop);
        setMarginRight(marginRight);
        setMarginBottom(marginBottom);
    }

}
