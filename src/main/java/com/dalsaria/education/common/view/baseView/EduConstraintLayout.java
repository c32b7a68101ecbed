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
     * Makes the protected ViewGroup method callable from outside. A child moved here from another
     * kind of layout gets this layout's params made from its own, as addView would do, and the
     * constraint solver is told of it as of an added view.
     */
    @Override
    public void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        super.attachViewToParent(child, index, checkLayoutParams(params) ? params : generateLayoutParams(params));
        onViewAdded(child);
    }

    /**
     * Makes the protected ViewGroup method callable from outside; the constraint solver drops the
     * child as a removed view, so it no longer measures it.
     */
    @Override
    public void detachViewFromParent(int index) {
        View child = getChildAt(index);
        super.detachViewFromParent(index);
        onViewRemoved(child);
    }

}
