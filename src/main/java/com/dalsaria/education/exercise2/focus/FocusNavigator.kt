/*
 * Tracks which GonTextView in a row holds focus and resizes views as focus moves. moveToNext and
 * moveToPrevious read the window's focused view, find its neighbour in views and record it as
 * currentView. They then grow the reached view and shrink the one left, using scale factors 1 and
 * 0.7692308 for middleView and 1 and 1.3 for the others. A move only records the view and does not
 * request focus. restoreFocus later puts focus back on the recorded view if it has moved
 * elsewhere.
 */
package com.dalsaria.education.exercise2.focus

import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import com.dalsaria.gonzalez.view.GonTextView

/**
 *@描述 中间最大 左右缩小 并实现焦点导航
 */
class FocusNavigator(private val activity: Activity, private val middleView: GonTextView, private val views: ArrayList<GonTextView>) {

    private val middleTextSize: Float = middleView.textSize

    private val firstTextSize: Float = views[0].textSize

    /**
     * Starts as middleView. The move methods update it without requesting focus, and restoreFocus
     * uses it as the target.
     */
    private var currentView: GonTextView = middleView

    companion object {
        fun create(activity: Activity, middleView: GonTextView, views: ArrayList<GonTextView>): FocusNavigator {
            return FocusNavigator(activity, middleView, views)
        }
    }

    /**
     * 焦点是否处于 views里
     */
    private fun hasViewWithId(id: Int): Boolean {
        // Matches by id, not by instance, so any focused view whose id equals one in views counts.
        getViews().forEach {
            if (it.id == id) {
                return true
            }
        }
        return false
    }

    /**
     *获取焦点
     */
    private fun getFocusedView(): GonTextView? {
        val focusView = activity.window.decorView.findFocus()
        // If nothing in the window has focus, id becomes -1. The cast below runs only when the id
        // matches an entry in views.
        val id = (focusView as View?)?.id ?: -1
        var currentFocusView: GonTextView? = null
        if (hasViewWithId(id)) {
            currentFocusView = focusView as GonTextView
        }
        return currentFocusView
    }

    private fun getViews(): List<GonTextView> {
        return views
    }

    /**
     * 获取下一个焦点的view
     */
    private fun getNextView(): GonTextView? {
        val currentFocusView = getFocusedView()
        var nextView: GonTextView? = null
        if (currentFocusView != null) {
            // For a list of 3 with focus at index 2, nextIdx is 3 and fails the size check, so
            // null is returned.
            val nextIdx = getViews().indexOf(currentFocusView) + 1
            if (nextIdx < getViews().size && nextIdx >= 0) {
                nextView = getViews()[nextIdx]
            }
        }
        return nextView
    }

    /**
     * 获取上一个焦点的view
     */
    private fun getPreviousView(): GonTextView? {
        val currentFocusView = getFocusedView()
        var previousView: GonTextView? = null
        if (currentFocusView != null) {
            // With focus on index 0, previousIdx is -1 and falls outside the range, so null is
            // returned.
            val previousIdx = getViews().indexOf(currentFocusView) - 1
            if (previousIdx in 0 until getViews().size) {
                previousView = getViews()[previousIdx]
            }
        }
        return previousView

    }

    /**
     * 移动到上一个
     *
     * @return 是否需要设置默认焦点
     */
    fun moveToPrevious(): Boolean {
        // Returns true only when a view in views has focus and there is no previous view. It
        // returns false when focus is outside views or after a move.
        val currentFocusView = getFocusedView()
        if (currentFocusView != null) {
            val previousView = getPreviousView()
                    ?: return true

            setCurrentView(previousView, false)

            if (previousView == middleView) {
                // 0.7692308 equals 1/1.3 in float precision, so middleView animates from its
                // current size to 1.3 times that size.
                animateView(previousView, 0f, previousView.gonHeight.toFloat(), 0.7692308f, 1f)
            } else {
                animateView(previousView, 0f, previousView.gonHeight.toFloat(), 1f, 1.3f)
            }
            if (currentFocusView == middleView) {
                animateView(currentFocusView, currentFocusView.gonWidth.toFloat(), currentFocusView.gonHeight.toFloat(), 1f, 0.7692308f)
            } else {
                animateView(currentFocusView, currentFocusView.gonWidth.toFloat(), currentFocusView.gonHeight.toFloat(), 1.3f, 1f)
            }
        }
        return false
    }

    /**
     * 移动到下一个
     *
     * @return 是否需要设置默认焦点
     */
    fun moveToNext(): Boolean {
        val currentFocusView = getFocusedView()
        if (currentFocusView != null) {
            // Returns true when the last view in the list has focus. The reached view grows and
            // the one left shrinks, the same as in moveToPrevious.
            val nextView = getNextView()
                    ?: return true
            setCurrentView(nextView, false)
            if (nextView == middleView) {
                animateView(nextView, nextView.gonWidth.toFloat(), nextView.gonHeight.toFloat(), 0.7692308f, 1f)
            } else {
                animateView(nextView, nextView.gonWidth.toFloat(), nextView.gonHeight.toFloat(), 1f, 1.3f)
            }
            if (currentFocusView == middleView) {
                animateView(currentFocusView, 0f, currentFocusView.gonHeight.toFloat(), 1f, 0.7692308f)
            } else {
                animateView(currentFocusView, 0f, currentFocusView.gonHeight.toFloat(), 1.3f, 1f)
            }
        }
        return false
    }

    private fun setCurrentView(v: GonTextView, requestFocus: Boolean) {
        currentView = v
        if (requestFocus) {
            v.requestFocus()
        }
    }

    /**
     * 恢复焦点
     */
    fun restoreFocus() {
        val currentFocusView = getFocusedView()
        // Focus is requested only when it differs from the recorded view, so repeated calls do
        // nothing once they match.
        if (currentFocusView != currentView) {
            setCurrentView(currentView, true)
        }
    }

    /**
     * The first two size arguments are ignored; scaling always works from the view's current
     * gonWidth and gonHeight divided by currentScale.
     */
    private fun animateView(v: GonTextView?, targetScaleX: Float, targetScaleY: Float, currentScale: Float, toScale: Float) {
        if (v != null) {
            val valueAnimator = ValueAnimator.ofFloat(currentScale, toScale)
            // The base size is the current size divided by currentScale. For example, gonHeight
            // 130 with currentScale 1.3 gives a base of 100, so animating to 1 shrinks the height
            // from 130 to 100.
            valueAnimator.addUpdateListener(ScaleAnimatorListener(v, Math.round(v.gonHeight / currentScale), Math.round(v.gonWidth / currentScale)))
            valueAnimator.start()
        }
    }

    private class ScaleAnimatorListener internal constructor(private val view: GonTextView, private val height: Int, private val width: Int) : ValueAnimator.AnimatorUpdateListener {

        override fun onAnimationUpdate(animation: ValueAnimator) {
            val currentValue = animation.animatedValue as Float
            // Each frame sets the size to base times the animated factor, truncated to Int, then
            // requests a new layout.
            view.gonHeight = (height * currentValue).toInt()
            view.gonWidth = (width * currentValue).toInt()
            view.requestLayout()
        }
    }
}
