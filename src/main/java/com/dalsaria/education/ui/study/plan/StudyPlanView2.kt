/*
 * Declares the screen the study-plan presenter drives. The presenter pushes plan info, course view
 * models and delete results through it.
 */
package com.dalsaria.education.ui.study.plan

import android.view.View
import com.dalsaria.education.ui.study.plan.calendar.calendar.StudyCalendarView
import com.dalsaria.education.ui.study.plan.course.StudyPlanCourseView
import com.dalsaria.education.ui.study.plan.view.StudyPlanCalendarRightView
import com.dalsaria.education.ui.study.plan.vm.StudyPlanCourseRootVM
import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.dal.net.http.entity.study.StudyPlanInfoRoot

/**
 * One screen object implements BaseView and the focus, click, course, calendar-item and
 * right-panel listeners, so it receives both presenter results and child-view events.
 */
interface StudyPlanView2 : BaseView, View.OnFocusChangeListener,
    StudyPlanCourseView.OnStudyPlanCourseViewListener,
    View.OnClickListener,
    StudyCalendarView.OnCalendarItemClickListener,
    StudyPlanCalendarRightView.OnStudyPlanRightViewListener {

    fun renderPlanInfo(root: StudyPlanInfoRoot)

    fun renderCourses(vm: StudyPlanCourseRootVM)

    /**
     * Called once the delete request emits a value; it carries no data.
     */
    fun onDeleteSuccess()
}
