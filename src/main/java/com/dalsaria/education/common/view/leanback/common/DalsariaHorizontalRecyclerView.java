/*
 * Sets up a BaseGridView as one horizontal row; the shorter constructors chain to the
 * three-argument one, so every path installs the layout manager.
 */
package com.dalsaria.education.common.view.leanback.common;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.education.common.view.leanback.googlebase.BaseGridView;
import com.dalsaria.education.common.view.leanback.googlebase.GridLayoutManager;

/**
 * The app's horizontal list.
 */
public class DalsariaHorizontalRecyclerView extends BaseGridView {

    public DalsariaHorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public DalsariaHorizontalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DalsariaHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // One span with HORIZONTAL orientation: all items sit in a single row that scrolls
        // sideways.
        setLayoutManager(new GridLayoutManager(context, 1, HORIZONTAL));
    }
}
