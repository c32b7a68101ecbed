/*
 * Makes a Lottie animation view with the same size, margin and padding methods as EduCardView,
 * each forwarded to a ViewHelper, plus setGonSize. Each constructor calls its own super and
 * creates the helper. Only the constructors that take attributes have it load them.
 * setLayoutParams hands the params to the helper before Lottie stores them.
 */
package com.dalsaria.education.common.view.baseView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.dalsaria.gonzalez.view2.ViewHelper;

public class GonLottieAnimationView extends LottieAnimationView {
    /**
     * Created in every constructor and never reassigned, so the forwarding methods can use it
     * without a null check.
     */
    private ViewHelper gonHelper;

    /**
     * With no attributes, only the helper is created. loadAttributes is skipped.
     */
    public GonLottieAnimationView(Context context) {
        super(context);
        initGonHelper();
    }

    public GonLottieAnimationView(Context context, AttributeSet attrs) {
        // Same order as the three-argument form: the helper exists before it reads the XML
        // attributes.
        super(context, attrs);
        initGonHelper();
        gonHelper.loadAttributes(context, attrs);
    }

    /**
     * The helper must exist before loadAttributes reads the attributes. Each constructor repeats
     * this order because they call super rather than chaining to one another.
     */
    public GonLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGonHelper();
        gonHelper.loadAttributes(context, attrs);
    }

    private void initGonHelper() {
        gonHelper = new ViewHelper(this);
    }

    public void setGonSize(int gonWidth, int gonHeight) {
        // Sets both dimensions in one helper call rather than two separate setter calls.
        gonHelper.setLayoutSize(gonWidth, gonHeight);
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

    public void setGonMargin(int gonMargin) {
        // Takes one value for the helper's setMargin, unlike the per-side setters below.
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

    /**
     * Takes one value for the helper's setPadding, unlike the per-side setters below.
     */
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
     *
     * @param params
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Runs on every call, even with the same params object. Because it runs before super,
        // Lottie stores params the helper has already seen.
        gonHelper.applyLayoutParams(params);
        super.setLayoutParams(params);
    }
}
