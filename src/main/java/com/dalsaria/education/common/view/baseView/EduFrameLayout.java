package com.dalsaria.education.common.view.baseView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.layout.GonFrameLayout;
import ui.reparent.ReparentContainer;

/**
 * Frame layout that implements ReparentContainer, so children can be attached and detached without
 * a full remove and add.
 */
public class EduFrameLayout extends GonFrameLayout implements ReparentContainer {
    public EduFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public EduFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EduFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Makes the protected ViewGroup method callable from outside. A child moved here from another
     * kind of layout gets this layout's params made from its own, as addView would do.
     */
    @Override
    public void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        super.attachViewToParent(child, index, checkLayoutParams(params) ? params : generateLayoutParams(params));
    }

    /**
     * Overridden only to make the protected ViewGroup method callable from outside.
     */
    @Override
    public void detachViewFromParent(int index) {
        super.detachViewFromParent(index);
    }
}
