/*
 * Behaves as its superclass does; it differs only in having no constructor that takes a style.
 */
package com.dalsaria.education.common.view.leanback.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's horizontal list used on rounded backgrounds (filter rows, title tabs); it lays out and
 * moves focus as {@link DalsariaHorizontalRecyclerView} does.
 */
public class DalsariaRoundHorizontalRecyclerView extends DalsariaHorizontalRecyclerView {

    public DalsariaRoundHorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public DalsariaRoundHorizontalRecyclerView(Context context, AttributeSet attrs) {
        // Passes style 0, so the superclass still installs its horizontal layout manager.
        super(context, attrs, 0);
    }
}
