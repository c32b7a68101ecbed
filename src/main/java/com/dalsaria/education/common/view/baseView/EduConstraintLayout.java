package com.dalsaria.education.common.view.baseView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.layout.GonConstraintLayout;
import ui.reparent.ReparentContainer;

/**
 * Constraint layout that implements ReparentContainer, so child views can be attached and detached
 * without a full remove and add.
 */
public class EduConstraintLayout extends GonConstraintLayout implements ReparentContainer {

    public EduConstraintLayout(Context context) {
        this(context, null);
    }

    public EduConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EduConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overridden only to make the protected ViewGroup method callable from outside. It adds no
     * behaviour.
     */
    @Override
    public void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        super.attachViewToParent(child, index, params);
    }

    /**
     * Overridden only to make the protected ViewGroup method callable from outside.
     */
    @Override
    public void detachViewFromParent(int index) {
        super.detachViewFromParent(index);
    }

}
