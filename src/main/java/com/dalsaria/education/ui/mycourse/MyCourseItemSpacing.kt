/*
 * Adds a screen-scaled gap below each item in the course list so that rows are spaced apart.
 */
package com.dalsaria.education.ui.mycourse

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.dalsaria.education.util.screen.ScreenAdapter

class MyCourseItemSpacing(spacingPx: Int) : RecyclerView.ItemDecoration() {
    private var spacingPx: Int = 0

    init {
        this.spacingPx = spacingPx
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The base call resets outRect to zero first, so only the bottom edge gets a gap and left,
        // top and right stay zero.
        super.getItemOffsets(outRect, view, parent, state)
        // spacingPx is passed through ScreenAdapter.scaleHeight each time an offset is asked for,
        // not once at construction.
        outRect.bottom = ScreenAdapter.scaleHeight(spacingPx)
    }
}
