/*
 * Adds a screen-scaled gap below each item in the record list so rows are spaced apart.
 */
package com.dalsaria.education.ui.record

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.dalsaria.education.util.screen.ScreenAdapter

class RecordItemSpacing(spacingPx: Int) : RecyclerView.ItemDecoration() {
    private var spacingPx: Int = 0

    init {
        this.spacingPx = spacingPx
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The base call resets outRect to zero first, leaving only the bottom edge with a gap.
        super.getItemOffsets(outRect, view, parent, state)
        // spacingPx is scaled through ScreenAdapter.scaleHeight on every call rather than once.
        outRect.bottom = ScreenAdapter.scaleHeight(spacingPx)
    }
}
