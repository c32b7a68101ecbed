/*
 * Linear layout manager that can be built only through Builder, which fixes the orientation, a gap
 * and a focus offset. Both scroll paths place the target item at that offset from the start edge
 * and then call focus. focus remembers the position and tells the listener once per change, with a
 * direction. The gap does not come from the layout itself; it comes from an item decoration added
 * when the manager attaches to a RecyclerView.
 */
package com.dalsaria.education.ui.exercise2.view

import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Lays the pages in a row (focusOrientation 1 or 2) or a column and keeps the focused page
 * focusOffset from the start edge, itemGap apart; reports each newly focused page.
 */
class FocusLayoutManager private constructor(private val builder: Builder) :
        LinearLayoutManager(null, if (builder.focusOrientation <= 2) HORIZONTAL else VERTICAL, false) {

    /**
     * NO_POSITION is -1, so the first focus on any real position reports direction 1.
     */
    private var focusedPosition = RecyclerView.NO_POSITION

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        view.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, child: View, parent: RecyclerView, state: RecyclerView.State) {
                // The gap goes after each item, on its right or its bottom; the float is
                // truncated, so 12.7 gives 12 pixels.
                if (orientation == HORIZONTAL) outRect.right = builder.itemGap.toInt() else outRect.bottom = builder.itemGap.toInt()
            }
        })
    }

    override fun scrollToPosition(position: Int) {
        // The jump puts the item's start focusOffset pixels inside the start edge.
        scrollToPositionWithOffset(position, builder.focusOffset.toInt())
        focus(position)
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            // This distance brings the view's start to focusOffset past the box start; with
            // boxStart 0, an offset of 100 and viewStart 400, it is -300.
            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
                    boxStart + builder.focusOffset.toInt() - viewStart
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
        // The listener hears of the new position as the scroll starts, not when it ends.
        focus(position)
    }

    private fun focus(position: Int) {
        // A repeated request for the current position neither notifies the listener nor changes
        // the direction.
        if (position == focusedPosition) return
        val direction = if (position > focusedPosition) 1 else -1
        focusedPosition = position
        builder.listener?.onFocusChanged(position, direction)
    }

    interface OnFocusChangeListener {
        fun onFocusChanged(position: Int, direction: Int)
    }

    class Builder {
        internal var focusOffset = 0f
        internal var itemGap = 0f
        internal var maxLayerCount = 1
        internal var autoSelect = false
        internal var focusOrientation = 2
        internal var listener: OnFocusChangeListener? = null

        fun setFocusOffset(offset: Float) = apply { focusOffset = offset }

        fun setItemGap(gap: Float) = apply { itemGap = gap }

        fun setMaxLayerCount(count: Int) = apply { maxLayerCount = count }

        fun setAutoSelect(select: Boolean) = apply { autoSelect = select }

        fun setFocusOrientation(orientation: Int) = apply { focusOrientation = orientation }

        fun setOnFocusChangeListener(listener: OnFocusChangeListener) = apply { this.listener = listener }

        fun build() = FocusLayoutManager(this)
    }
}
