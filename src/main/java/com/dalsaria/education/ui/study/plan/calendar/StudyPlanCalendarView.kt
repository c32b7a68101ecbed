/*
 * Compound layout that inflates the study-plan calendar layout into itself. It exposes the two
 * children, the StudyCalendarView and the StudyPlanCalendarRightView, as public fields for callers
 * to wire up.
 */
package com.dalsaria.education.ui.study.plan.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dalsaria.education.R
import com.dalsaria.education.common.view.baseView.EduConstraintLayout
import com.dalsaria.education.ui.study.plan.calendar.calendar.StudyCalendarView
import com.dalsaria.education.ui.study.plan.view.StudyPlanCalendarRightView

class StudyPlanCalendarView : EduConstraintLayout {

    /**
     * Set by initViews from the inflated layout; it stays null if the layout has no view with that
     * id.
     */
    var calendarView: StudyCalendarView? = null
    var rightView: StudyPlanCalendarRightView? = null

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initViews()
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyleAttr: Int
    ) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        initViews()
    }

    /**
     * Every constructor calls this, so both fields are filled when construction returns. Passing
     * this as the root attaches the inflated views as children.
     */
    private fun initViews() {
        LayoutInflater.from(context).inflate(
            R.layout.app_cp_study_plan_calendar_constrain_view,
            this
        )
        calendarView = findViewById(R.id.calendar_view)
        rightView = findViewById(R.id.right_view)
    }
}
