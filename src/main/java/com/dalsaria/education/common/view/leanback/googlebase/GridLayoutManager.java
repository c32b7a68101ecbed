/*
 * Extends the support GridLayoutManager with a fixed, non-reversed layout direction, and adds a
 * leanback-style selection call that jumps straight to a position.
 */
package com.dalsaria.education.common.view.leanback.googlebase;

import android.content.Context;

/**
 * Layout manager of the grid views: a column grid (one span for horizontal lists) that can bring a
 * position into view.
 */
public class GridLayoutManager extends android.support.v7.widget.GridLayoutManager {

    public GridLayoutManager(Context context, int spanCount, int orientation) {
        super(context, spanCount, orientation, false);
    }

    /**
     * Brings the position into view; the subposition and extra scroll are not used by this grid.
     */
    public void scrollToSelection(int position, int subposition, boolean smooth, int primaryScrollExtra) {
        // Offset 0 lines up the item's start with the list's start edge after padding, as far as
        // the remaining content allows.
        scrollToPositionWithOffset(position, 0);
    }
}
