/*
 * Stores each newly selected grid position on the activity for its key handling. While the grid
 * has focus, it hides the title image and filter bar once selection leaves positions 0 to 5 and
 * shows them again when it returns.
 */
package com.dalsaria.education.ui.exercise

import android.support.v7.widget.RecyclerView
import com.dalsaria.education.common.view.baseView.EduVerticalGridView
import com.dalsaria.education.common.view.leanback.googlebase.ItemSelectedListener
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import kotlinx.android.synthetic.main.activity_exercise_assessment.*

/**
 * 根据选中位置显示或隐藏标题与筛选栏
 * */
class FilterVisibilityListener(private val recyclerView: EduVerticalGridView, private val activity: AssessmentExerciseActivity) : ItemSelectedListener {
    override fun onItemSelected(parent: RecyclerView?, itemView: RecyclerView.ViewHolder?, position: Int, subPostion: Int) {
        activity.selectedPosition = position
        // Selections made without focus still update the position but leave visibility unchanged.
        if (recyclerView.hasFocus()) {
            if (position !in 0..5) {
                activity.iv_assessment_title.hide()
                activity.exerciseFilterRootView.hide()
            } else {
                activity.iv_assessment_title.show()
                activity.exerciseFilterRootView.show()
            }
        }
    }
}
