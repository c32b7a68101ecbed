/*
 * Asks the activity for the next page when selection in the focused list comes within ten items of
 * the end. The activity's lastPage and loadingMore flags block requests past the final page and
 * repeat requests.
 */
package com.dalsaria.education.ui.course_classify

import android.support.v7.widget.RecyclerView
import com.dalsaria.education.common.view.leanback.common.DalsariaRecyclerView
import com.dalsaria.education.common.view.leanback.googlebase.ItemSelectedListener

/**
 * 加载更多
 * */
class LoadMoreListener(private val recyclerView: DalsariaRecyclerView, private val activity: CourseClassifyActivity) : ItemSelectedListener {
    override fun onItemSelected(parent: RecyclerView?, itemView: RecyclerView.ViewHolder?, position: Int, subPostion: Int) {
        if (recyclerView.hasFocus() && !activity.lastPage) {
            // With 40 items, selecting position 30 or later fires. Setting loadingMore to true
            // blocks further requests while it stays set.
            if (position >= activity.resultAdapter!!.getItemCount() - 10 && !activity.loadingMore) {
                activity.loadingMore = !activity.loadingMore
                activity.page += 1
                activity.requestCurrentPage()
            }
        }
    }
}
