/*
 * Adds a bottom gap of 30, passed through ScreenAdapter's height scaling, under each grid item.
 * The other sides keep the offsets set by super.
 */
package com.dalsaria.education.ui.exercise

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.dalsaria.education.util.screen.ScreenAdapter

/**
 * RecyclerView 底部间距
 ***/
class BottomSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect?.bottom = ScreenAdapter.scaleHeight(30)
    }
}
