/*
 * Wraps the platform seek bar so its layout width, height, margins and paddings are read and
 * written through one ViewHelper per instance. Every constructor leads into the three-argument
 * one. That constructor builds the helper right after the framework constructor returns, then has
 * it read the XML attributes. Each Gon getter and setter is a one-line forward to that helper.
 * setLayoutParams also passes new params through the helper before the framework stores them.
 */
package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.widget.SeekBar;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.view2.ViewHelper;

/**
 * SeekBar whose layout size, margins and paddings are set through a ViewHelper. The Gon
 * getters and setters only delegate to it.
 */
public class GonSeekBar extends SeekBar {

    /**
     * Stays null until initHelper runs in the constructor, so no Gon method works before
     * construction ends; it is only assigned there.
     */
    private ViewHelper gonHelper;

    /**
     * Binds the helper to this view, so every later helper call acts on this seek bar.
     */
    private void initHelper() {
        this.gonHelper = new ViewHelper(this);
    }

    public int getGonHeight() {
        // Returns whatever the helper reports; no value is cached in this class.
        return this.gonHelper.getLayoutHeight();
    }

    public int getGonMarginBottom() {
        return this.gonHelper.getMarginBottom();
    }

    public int getGonMarginLeft() {
        return this.gonHelper.getMarginLeft();
    }

    public int getGonMarginRight() {
        return this.gonHelper.getMarginRight();
    }

    public int getGonMarginTop() {
        return this.gonHelper.getMarginTop();
    }

    public int getGonPaddingBottom() {
        return this.gonHelper.getPaddingBottom();
    }

    public int getGonPaddingLeft() {
        return this.gonHelper.getPaddingLeft();
    }

    public int getGonPaddingRight() {
        return this.gonHelper.getPaddingRight();
    }

    public int getGonPaddingTop() {
        return this.gonHelper.getPaddingTop();
    }

    public int getGonWidth() {
        return this.gonHelper.getLayoutWidth();
    }

    public GonSeekBar(Context context) {
        // A null AttributeSet is passed down this chain, so no XML attributes are applied; the
        // theme's default seek bar style still is.
        this(context, null);
    }

    public GonSeekBar(Context context, AttributeSet attrs) {
        // Passing the theme's seekBarStyle attribute, rather than 0, keeps the standard seek bar
        // look when no explicit style is given.
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public GonSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // The helper can exist only after super returns, and loadAttributes depends on it, so the
        // order here is fixed.
        super(context, attrs, defStyleAttr);
        initHelper();
        // attrs may be null here when the one-argument constructor was used.
        this.gonHelper.loadAttributes(context, attrs);
    }

    public void setGonHeight(int height) {
        // Like every setter below, this forwards the value unchanged; any unit conversion or range
        // check is left to the helper.
        this.gonHelper.setLayoutHeight(height);
    }

    public void setGonMargin(int margin) {
        this.gonHelper.setMargin(margin);
    }

    public void setGonMarginBottom(int bottomMargin) {
        this.gonHelper.setMarginBottom(bottomMargin);
    }

    public void setGonMarginLeft(int leftMargin) {
        this.gonHelper.setMarginLeft(leftMargin);
    }

    public void setGonMarginRight(int rightMargin) {
        this.gonHelper.setMarginRight(rightMargin);
    }

    public void setGonMarginTop(int topMargin) {
        this.gonHelper.setMarginTop(topMargin);
    }

    /**
     * A single value goes through setPadding, whereas setGonPaddingRect sets each side on its own
     * via setPaddings.
     */
    public void setGonPadding(int padding) {
        this.gonHelper.setPadding(padding);
    }

    public void setGonPaddingBottom(int paddingBottom) {
        this.gonHelper.setPaddingBottom(paddingBottom);
    }

    public void setGonPaddingLeft(int paddingLeft) {
        this.gonHelper.setPaddingLeft(paddingLeft);
    }

    public void setGonPaddingRight(int paddingRight) {
        this.gonHelper.setPaddingRight(paddingRight);
    }

    public void setGonPaddingTop(int paddingTop) {
        this.gonHelper.setPaddingTop(paddingTop);
    }

    public void setGonWidth(int width) {
        this.gonHelper.setLayoutWidth(width);
    }

    /**
     * The params reach the helper before super stores them, so whatever the helper sets on them
     * takes effect with this same call.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        this.gonHelper.applyLayoutParams(params);
        super.setLayoutParams(params);
    }

    /**
     * Width and height are set in one helper call, not through two separate setters.
     */
    public void setGonSize(int width, int height) {
        this.gonHelper.setLayoutSize(width, height);
    }

    public void setGonPaddingRect(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // Arguments go through in left, top, right, bottom order, which is the order setPaddings
        // receives them.
        this.gonHelper.setPaddings(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
}
