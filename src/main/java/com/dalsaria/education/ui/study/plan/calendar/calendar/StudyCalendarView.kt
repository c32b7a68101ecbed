package com.dalsaria.education.ui.study.plan.calendar.calendar

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.dalsaria.education.R
import com.dalsaria.education.common.view.leanback.common.DalsariaRecyclerView
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.util.screen.ScreenAdapter
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory
import com.wangjie.seizerecyclerview.function.Func

class StudyCalendarView : DalsariaRecyclerView {

    class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect?.let {
                // Only the right edge gets spacing; 24 is passed through ScreenAdapter so the gap
                // scales with the screen.
                outRect.right = ScreenAdapter.scaleWidth(24)
            }
        }
    }

    private var adapter: BaseListAdapter? = null

    // Supplies the same fixed color for every calendar item.
    private class ItemColorFunc<Param1, Result> : Func<Param1, Result> {
        override fun call(item: Param1): Result {
            // The item must be a CalendarDay or this cast throws; the returned color does not
            // depend on the item.
            return getColor(item as CalendarDay) as Result
        }

        fun getColor(item: CalendarDay?): Int {
            // The literal is a Long because it exceeds Int.MAX_VALUE, so toInt() keeps the same
            // ARGB bits as a negative Int.
            return 0xFFFCBABC.toInt()
        }

        object Holder {
            /**
             * One shared instance serves every caller, since the function holds no state.
             */
            val INSTANCE = ItemColorFunc<CalendarDay, Int>()
        }
    }

    private class DateRvFocusListener(private val calendarView: StudyCalendarView) : View.OnClickListener {
        override fun onClick(view: View?) {

            // Does nothing when no view with id date_rv exists under this view.
            calendarView.findViewById<DalsariaRecyclerView>(R.id.date_rv)?.requestFocus()

        }
    }

    private class FocusBackgroundListener(private val calendarView: StudyCalendarView) :
            View.OnFocusChangeListener {

        /**
         * Focused items show focusDrawable; on losing focus they fall back to this view's own
         * background.
         */
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                v.setBackgroundDrawable(calendarView.focusDrawable)
            } else {
                v.setBackgroundDrawable(calendarView.backgroundDrawable)
            }
        }

    }

    class DateItemFactory
    constructor(dateRv: DalsariaRecyclerView, context: Context, private val calendarView: StudyCalendarView) : SeizeItemFactory(context) {
        override fun createViewHolder(parent: ViewGroup?): BaseViewHolder {
            // Throws if the view's adapter is still null, so the adapter must be assigned before
            // any holder is created.
            return DateItemViewHolder(parent, calendarView.adapter!!, calendarView)
        }
    }

    /**
     * Builds the same DateItemViewHolder as DateItemFactory.
     */
    class WeekItemFactory
    constructor(dateRv: DalsariaRecyclerView, context: Context, private val calendarView: StudyCalendarView) : SeizeItemFactory(context) {
        override fun createViewHolder(parent: ViewGroup?): BaseViewHolder {
            return DateItemViewHolder(parent, calendarView.adapter!!, calendarView)
        }
    }

    class MonthItemFactory
    constructor(dateRv: DalsariaRecyclerView, context: Context, private val calendarView: StudyCalendarView) : SeizeItemFactory(context) {
        override fun createViewHolder(parent: ViewGroup?): BaseViewHolder {
            return DateItemViewHolder(parent, calendarView.adapter!!, calendarView)
        }
    }

    class DayItemFactory
    constructor(dateRv: DalsariaRecyclerView, context: Context, private val calendarView: StudyCalendarView) : SeizeItemFactory(context) {
        override fun createViewHolder(parent: ViewGroup?): BaseViewHolder {
            return DateItemViewHolder(parent, calendarView.adapter!!, calendarView)
        }
    }

}
