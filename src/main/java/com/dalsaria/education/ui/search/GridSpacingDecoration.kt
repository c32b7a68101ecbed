/*
 * Gives every grid item a bottom and right gap of 50 units, scaled by ScreenAdapter, which sets
 * the row and column spacing. SearchActivity adds it only when DisplayUtil.getFlag() is true.
 */
package com.dalsaria.education.ui.search

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.dalsaria.education.util.screen.ScreenAdapter

class GridSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // super runs first, so the offsets start from the default values before the gaps are set.
        super.getItemOffsets(outRect, view, parent, state)
        outRect?.apply {
            /**
             * 行间距
             */
            bottom = ScreenAdapter.scaleHeight(50)
        }
        outRect?.apply {
            /**
             * 列间距
             */
            right = ScreenAdapter.scaleWidth(50)
        }
    }
}
