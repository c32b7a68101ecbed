/*
 * Gives every item in a setting row a right gap of 12, scaled by ScreenAdapter. SettingRowView
 * adds this decoration only in touch mode.
 */
package com.dalsaria.education.ui.setting.widget

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.dalsaria.education.util.screen.ScreenAdapter

class SettingRowItemDecoration :RecyclerView.ItemDecoration(){

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        outRect.right = ScreenAdapter.scaleWidth(12)
    }
}
