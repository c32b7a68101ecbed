/*
 * A WebView whose size, margins and padding are managed by a ViewHelper bound to this view. Both
 * the three- and four-argument constructors create the helper and then load the XML attributes
 * into it. The shorter constructors chain to the three-argument form. Every getGon and setGon
 * method then forwards to that helper, and setLayoutParams lets the helper see the params before
 * the WebView stores them.
 */
package com.dalsaria.gonzalez.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalsaria.gonzalez.view2.ViewHelper;

public class GonWebView extends WebView {

    /**
     * Null until a constructor calls initHelper after super; any forwarding method reached earlier
     * would throw NullPointerException.
     */
    private ViewHelper gonHelper;

    /**
     * Chains through the two-argument constructor to the three-argument one, with null attrs and
     * defStyleAttr 0.
     */
    public GonWebView(Context context) {
        this(context, null);
    }

    public GonWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Marked for API 21 because it calls the WebView constructor that also takes defStyleRes. It
     * repeats the helper setup because it cannot chain to the three-argument constructor.
     */
    @TargetApi(21)
    public GonWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initHelper();
        this.gonHelper.loadAttributes(context, attrs);
    }

    /**
     * Its own super call prevents delegating to the four-argument form, so helper creation and
     * attribute loading are repeated here in the same order.
     */
    public GonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper();
        this.gonHelper.loadAttributes(context, attrs);
    }

    private void initHelper() {
        this.gonHelper = new ViewHelper(this);
    }

    public int getGonHeight() {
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

    public void setGonHeight(int height) {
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
     * One value goes to the helper's all-sides padding setter, while the per-side setters below
     * change one edge each.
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

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The helper sees the params first, so whatever it does to them is what WebView receives.
        this.gonHelper.applyLayoutParams(params);
        super.setLayoutParams(params);
    }
}
