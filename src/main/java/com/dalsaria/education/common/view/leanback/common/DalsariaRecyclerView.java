/*
 * Adds no behaviour to VerticalGridView: the shorter constructors chain to the three-argument one,
 * which passes context, attributes and style straight to the superclass.
 */
package com.dalsaria.education.common.view.leanback.common;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.education.common.view.leanback.googlebase.VerticalGridView;

/**
 * The app's vertical list and grid.
 */
public class DalsariaRecyclerView extends VerticalGridView {

    public DalsariaRecyclerView(Context context) {
        this(context, null);
    }

    public DalsariaRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DalsariaRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
