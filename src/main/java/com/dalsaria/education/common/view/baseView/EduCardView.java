package com.dalsaria.education.common.view.baseView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.view2.ViewHelper;

/**
 * CardView that takes its size, margins and padding from a ViewHelper. Every gon getter and setter
 * here only forwards to that helper.
 */
public class EduCardView extends CardView {
    private ViewHelper gonHelper;

    public EduCardView(@NonNull Context context) {
        this(context, null);
    }

    public EduCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so the helper is always created before initAttributes
     * reads the XML attributes. Swapping these two calls would hit a null helper.
     */
    public EduCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGonHelper();
        gonHelper.initAttributes(context, attrs);
    }

    private void initGonHelper() {
        gonHelper = new ViewHelper(this);
    }

    /**
     * Returns whatever the helper holds. This class does no conversion of its own.
     */
    public int getGonHeight() {
        return gonHelper.getGonHeight();
    }

    public int getGonMarginBottom() {
        return gonHelper.getGonMarginBottom();
    }

    public int getGonMarginLeft() {
        return gonHelper.getGonMarginLeft();
    }

    public int getGonMarginRight() {
        return gonHelper.getGonMarginRight();
    }

    public int getGonMarginTop() {
        return gonHelper.getGonMarginTop();
    }

    public int getGonPaddingBottom() {
        return gonHelper.getGonPaddingBottom();
    }

    public int getGonPaddingLeft() {
        return gonHelper.getGonPaddingLeft();
    }

    public int getGonPaddingRight() {
        return gonHelper.getGonPaddingRight();
    }

    public int getGonPaddingTop() {
        return gonHelper.getGonPaddingTop();
    }

    public int getGonWidth() {
        return gonHelper.getGonWidth();
    }

    public void setGonHeight(int gonHeight) {
        gonHelper.setGonHeight(gonHeight);
    }

    /**
     * Sets a single margin value through the helper. The per-side setters below touch only one
     * side each.
     */
    public void setGonMargin(int gonMargin) {
        gonHelper.setGonMargin(gonMargin);
    }

    public void setGonMarginBottom(int gonMarginBottom) {
        gonHelper.setGonMarginBottom(gonMarginBottom);
    }

    public void setGonMarginLeft(int gonMarginLeft) {
        gonHelper.setGonMarginLeft(gonMarginLeft);
    }

    public void setGonMarginRight(int gonMarginRight) {
        gonHelper.setGonMarginRight(gonMarginRight);
    }

    public void setGonMarginTop(int gonMarginTop) {
        gonHelper.setGonMarginTop(gonMarginTop);
    }

    /**
     * Sets a single padding value through the helper. The per-side setters below touch only one
     * side each.
     */
    public void setGonPadding(int gonPadding) {
        gonHelper.setGonPadding(gonPadding);
    }

    public void setGonPaddingBottom(int gonPaddingBottom) {
        gonHelper.setGonPaddingBottom(gonPaddingBottom);
    }

    public void setGonPaddingLeft(int gonPaddingLeft) {
        gonHelper.setGonPaddingLeft(gonPaddingLeft);
    }

    public void setGonPaddingRight(int gonPaddingRight) {
        gonHelper.setGonPaddingRight(gonPaddingRight);
    }

    public void setGonPaddingTop(int gonPaddingTop) {
        gonHelper.setGonPaddingTop(gonPaddingTop);
    }

    public void setGonWidth(int gonWidth) {
        gonHelper.setGonWidth(gonWidth);
    }

    /**
     * 先由适配助手处理 LayoutParams，再交给父类
     * @param params
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The helper sees the params before the parent stores and applies them. Keep this order.
        gonHelper.setLayoutParams(params);
        super.setLayoutParams(params);
    }
}
