/*
 * Binds calendar days from the shared list adapter into DateItemView cells. The owning
 * StudyCalendarView serves as each cell's click and key listener.
 */
package com.dalsaria.education.ui.study.plan.calendar.calendar

import android.view.ViewGroup
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.study.plan.calendar.calendar.StudyCalendarView.CalendarDay
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.SeizePosition

class DateItemViewHolder(
    parent: ViewGroup,
    private val dataSource: BaseListAdapter<CalendarDay>,
    private val calendarView: StudyCalendarView
) : BaseViewHolder(
    DateItemView(parent.context)
) {

    private val dateItemView: DateItemView = itemView as DateItemView

    init {
        dateItemView.setOnDateItemClickListener(calendarView)
        dateItemView.setOnKeyListener(calendarView)
    }

    /**
     * subSourcePosition both selects the day and becomes the cell's index. attachView links the
     * day back to this cell. data is assigned last, and its setter redraws the cell at once.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: SeizePosition) {
        val calendarDay = dataSource.getItem(position.subSourcePosition)
        dateItemView.index = position.subSourcePosition
        calendarDay.attachView = dateItemView
        dateItemView.data = calendarDay
    }
}
