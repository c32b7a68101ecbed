/*
 * Reports the adapter positions of a RecyclerView's visible items once the list has stayed still
 * for a delay. The listener registers itself on the view when it is constructed.
 * onScrollStateChanged posts the task on the main looper when scrolling stops and removes it on
 * drag or fling, so a report fires only after a full uninterrupted rest. scheduleExposure and
 * cancelExposure let callers start or stop the same task directly.
 */
package com.dalsaria.statistics.config

import android.os.Handler
import android.os.Looper
import android.support.v7.widget.RecyclerView

class ScrollExposureListener(
    private val recyclerView: RecyclerView?,
    private val listener: OnExposureListener,
    private val delayMillis: Long = 2000 // 延迟时间（毫秒）
) : RecyclerView.OnScrollListener() {

    private val mHandler = Handler(Looper.getMainLooper())

    // 收集当前可见子项的 adapter 位置并回调
    private val task = Runnable {
        recyclerView?.let {
            val childCount = it.childCount
            val positions = ArrayList<Int>()
            for (index in 0 until childCount) {
                // A negative position (NO_POSITION) is skipped, and a list with no valid positions
                // produces no callback.
                val layoutParams = it.getChildAt(index).layoutParams as RecyclerView.LayoutParams
                val position = layoutParams.viewAdapterPosition
                if (position >= 0) {
                    positions.add(position)
                }
            }
            if (positions.isNotEmpty()) {
                listener.onExposed(positions)
            }
        }
    }

    init {
        recyclerView?.addOnScrollListener(this)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                // 手指按下时，移除之前的延迟任务
                mHandler.removeCallbacks(task)
            }
            RecyclerView.SCROLL_STATE_IDLE -> {
                // 停止滚动后，开始延迟计时
                mHandler.postDelayed(task, delayMillis)
            }
            RecyclerView.SCROLL_STATE_SETTLING -> {
                // 如果用户手指抬起，但页面惯性滚动中，取消计时
                mHandler.removeCallbacks(task)
            }
        }
    }

    // 启动曝光检测
    fun scheduleExposure() {
        // Removing the task first leaves only one run pending; this path always waits 2000 ms,
        // regardless of delayMillis.
        mHandler.removeCallbacks(task)
        mHandler.postDelayed(task, 2000L)
    }

    // 取消曝光检测
    fun cancelExposure() {
        mHandler.removeCallbacks(task)
    }

    // 对外暴露接口，回调当前可见项的 adapter 位置列表
    interface OnExposureListener {
        fun onExposed(positions: List<Int>)
    }
}
