/*
 * Makes a CardView whose size, margins and padding are read and set through a ViewHelper rather
 * than directly. All constructors chain to the three-argument one, which creates the helper and
 * then has it load the XML attributes. Every getter and setter forwards to the helper's method of
 * the same name. setLayoutParams lets the helper process incoming params before CardView stores
 * them.
 */
package com.dalsaria.education.common.view.baseView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.view2.ViewHelper;

public class EduCardView extends CardView {
    /**
     * Created only in the constructor and never reassigned, so the delegating methods use it
     * without a null check.
     */
    private ViewHelper gonHelper;

    public EduCardView(@NonNull Context context) {
        this(context, null);
    }

    public EduCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so the helper is always created before loadAttributes
     * reads the XML attributes. Swapping these two calls would hit a null helper.
     */
    public EduCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGonHelper();
        gonHelper.loadAttributes(context, attrs);
    }

    private void initGonHelper() {
        gonHelper = new ViewHelper(this);
    }

    /**
     * Each getter and setter from here on makes one call to the helper and nothing else.
     */
    public int getGonHeight() {
        return gonHelper.getLayoutHeight();
    }

    public int getGonMarginBottom() {
        return gonHelper.getMarginBottom();
    }

    public int getGonMarginLeft() {
        return gonHelper.getMarginLeft();
    }

    public int getGonMarginRight() {
        return gonHelper.getMarginRight();
    }

    public int getGonMarginTop() {
        return gonHelper.getMarginTop();
    }

    public int getGonPaddingBottom() {
        return gonHelper.getPaddingBottom();
    }

    public int getGonPaddingLeft() {
        return gonHelper.getPaddingLeft();
    }

    public int getGonPaddingRight() {
        return gonHelper.getPaddingRight();
    }

    public int getGonPaddingTop() {
        return gonHelper.getPaddingTop();
    }

    public int getGonWidth() {
        return gonHelper.getLayoutWidth();
    }

    public void setGonHeight(int gonHeight) {
        gonHelper.setLayoutHeight(gonHeight);
    }

    /**
     * Takes one value for the helper's setMargin; the per-side setters follow.
     */
    public void setGonMargin(int gonMargin) {
        gonHelper.setMargin(gonMargin);
    }

    public void setGonMarginBottom(int gonMarginBottom) {
        gonHelper.setMarginBottom(gonMarginBottom);
    }

    public void setGonMarginLeft(int gonMarginLeft) {
        gonHelper.setMarginLeft(gonMarginLeft);
    }

    public void setGonMarginRight(int gonMarginRight) {
        gonHelper.setMarginRight(gonMarginRight);
    }

    public void setGonMarginTop(int gonMarginTop) {
        gonHelper.setMarginTop(gonMarginTop);
    }

    public void setGonPadding(int gonPadding) {
        gonHelper.setPadding(gonPadding);
    }

    public void setGonPaddingBottom(int gonPaddingBottom) {
        gonHelper.setPaddingBottom(gonPaddingBottom);
    }

    public void setGonPaddingLeft(int gonPaddingLeft) {
        gonHelper.setPaddingLeft(gonPaddingLeft);
    }

    public void setGonPaddingRight(int gonPaddingRight) {
        gonHelper.setPaddingRight(gonPaddingRight);
    }

    public void setGonPaddingTop(int gonPaddingTop) {
        gonHelper.setPaddingTop(gonPaddingTop);
    }

    public void setGonWidth(int gonWidth) {
        gonHelper.setLayoutWidth(gonWidth);
    }

    /**
     * 先由适配助手处理 LayoutParams，再交给父类
     * @param params
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Runs on every call, even when the same params object is passed again. Because it runs
        // before super, CardView stores params the helper has already seen.
        gonHelper.applyLayoutParams(params);
        super.setLayoutParams(params);
    }
}
