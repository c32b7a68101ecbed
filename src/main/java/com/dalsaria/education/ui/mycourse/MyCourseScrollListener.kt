/*
 * Reacts to item selection in the course list. It turns clipping of the root layout's children on
 * or off by position, and starts loading the next page when selection nears the end. It reads and
 * writes the activity's isLastPage, isLoading and pageIndex, then calls loadCourses, so paging
 * state is shared with the activity.
 */
package com.dalsaria.education.ui.mycourse

import android.os.Handler
import android.support.v7.widget.RecyclerView
import com.dalsaria.education.common.view.leanback.common.DalsariaRecyclerView
import com.dalsaria.education.common.view.leanback.googlebase.ItemSelectedListener
import kotlinx.android.synthetic.main.activity_my_course.*

class MyCourseScrollListener(view: DalsariaRecyclerView, activity: MyCourseActivity) : ItemSelectedListener {
    private var activity: MyCourseActivity = activity
    private var view: DalsariaRecyclerView = view
    override fun onItemSelected(recyclerView: RecyclerView?, holder: RecyclerView.ViewHolder?, position: Int, subPosition: Int) {
        // Above position 4, clipping turns on at once. At 4 or below, it turns off only after an
        // 80 ms delay.
        if (position > 4) {
            activity.my_course_root.clipChildren = true
        } else {
            Handler().postDelayed({
                activity.my_course_root.clipChildren = false
            }, 80)
        }
        // Paging happens only when the list holds focus, more pages remain and no load is running.
        if (view.hasFocus()) {
            if (!activity.isLastPage) {
                // Example: with 30 items, selecting position 20 or later starts a load, since 20
                // >= 30 - 10. resultAdapter is forced non-null here.
                if (position >= activity.resultAdapter!!.itemCount - 10) {
                    if (!activity.isLoading) {
                        // isLoading becomes true before the load, so later selections skip paging
                        // until the activity resets it. pageIndex is raised by one before
                        // loadCourses is called.
                        activity.isLoading = !activity.isLoading
                        activity.pageIndex = activity.pageIndex + 1
                        activity.loadCourses()
                    }
                }
            }

        }
    }
}
