/*
 * Extends Button so its size, margins, paddings, maximum size, text size and compound drawables
 * are set through one TextViewHelper. The constructors chain into the three-argument one, which
 * lets Button initialise, then creates the helper and has it load the XML attributes. After that,
 * each Gon method is a single forward to the helper, and some forward to a helper method with a
 * different name. Examples are setGonBackground to setTopDrawable, setGonMaxHeight to
 * setMaxHeight2, and setGonPadding to setPaddings. setLayoutParams also passes new params through
 * the helper before Button stores them.
 */
package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalsaria.gonzalez.view2.TextViewHelper;

/**
 * Button whose sizes, margins, paddings and compound drawables are set through a
 * TextViewHelper. Every Gon accessor passes straight through to that helper.
 */
public class GonButton extends Button {

    /**
     * The only state this class adds; it is assigned once in the constructor and is null before
     * that, so Gon calls require a fully built button.
     */
    private TextViewHelper gonHelper;

    private void initHelper() {
        // The button passes itself to the helper, and that reference is how later helper calls are
        // tied to this view.
        this.gonHelper = new TextViewHelper(this);
    }

    /**
     * Despite its name, this goes to the helper's top-drawable path, not to View background
     * handling.
     */
    public void setGonBackground(Drawable drawable, int width, int height, int leftMargin) {
        this.gonHelper.setTopDrawable(drawable, width, height, leftMargin);
    }

    public int getGonHeight() {
        // Nothing is cached here, so every getter reports the helper's value at the moment of the
        // call.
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

    public GonButton(Context context) {
        // A null AttributeSet flows on to loadAttributes, so the helper is also reached with no
        // XML attributes.
        this(context, null);
    }

    public GonButton(Context context, AttributeSet attrs) {
        // A defStyleAttr of 0 means no default style attribute is applied.
        this(context, attrs, 0);
    }

    public GonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // The helper can only be created after super returns, because Java allows no field
        // assignment before the super call. loadAttributes needs the helper to exist, so these two
        // steps must stay in this order.
        super(context, attrs, defStyleAttr);
        initHelper();
        this.gonHelper.loadAttributes(context, attrs);
    }

    public void setGonDrawable(Drawable gonDrawable, int width, int height, int leftMargin) {
        // The drawable and its three ints go unchanged to the helper's left-drawable path. The
        // fourth argument is named leftMargin in both drawable setters, and what it offsets is
        // decided by the helper.
        this.gonHelper.setLeftDrawable(gonDrawable, width, height, leftMargin);
    }

    public void setGonHeight(int height) {
        this.gonHelper.setLayoutHeight(height);
    }

    public void setGonMargin(int margin) {
        // One value goes to the helper's setMargin; there is no four-value margin setter, so
        // unequal sides need the side setters.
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
     * This goes to setMaxHeight2 on the helper, not to TextView.setMaxHeight.
     */
    public void setGonMaxHeight(int maxHeight) {
        this.gonHelper.setMaxHeight2(maxHeight);
    }

    public void setGonMaxWidth(int maxWidth) {
        // Like the max-height setter, this calls setMaxWidth2 on the helper rather than
        // TextView.setMaxWidth.
        this.gonHelper.setMaxWidth2(maxWidth);
    }

    /**
     * One value is spread to all four sides through setPaddings, the same call setGonPaddingRect
     * uses.
     */
    public void setGonPadding(int padding) {
        this.gonHelper.setPaddings(padding, padding, padding, padding);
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

    public void setGonTextSize(int textSize) {
        // The int is passed unchanged to the helper's setTextSize, which decides what unit it is
        // read in.
        this.gonHelper.setTextSize(textSize);
    }

    public void setGonWidth(int width) {
        this.gonHelper.setLayoutWidth(width);
    }

    /**
     * The helper sees the params before super stores them, so whatever it applies to them is
     * already in place when the view keeps them. Calling super first would store them before the
     * helper has acted.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        this.gonHelper.applyLayoutParams(params);
        super.setLayoutParams(params);
    }

    public void setGonSize(int width, int height) {
        // Width and height go to the helper together in one setLayoutSize call rather than two
        // separate calls.
        this.gonHelper.setLayoutSize(width, height);
    }

    public void setGonPaddingRect(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // The order is left, top, right, bottom, as in View.setPadding; all four are ints, so
        // swapped arguments still compile and pad the wrong sides.
        this.gonHelper.setPaddings(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
}
