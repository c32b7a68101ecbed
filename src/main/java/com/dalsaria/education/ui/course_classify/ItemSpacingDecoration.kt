/*
 * Gives each item a bottom gap of 45 and a right gap of 50, each passed through ScreenAdapter's
 * height or width scaling.
 */
package com.dalsaria.education.ui.course_classify

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.dalsaria.education.util.screen.ScreenAdapter

/**
 * 间距
 * */
class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Top and left stay as set by super, so gaps appear only below and to the right of each
        // item.
        outRect?.bottom = ScreenAdapter.scaleHeight(45)
        outRect?.right = ScreenAdapter.scaleWidth(50)
    }
}
