/*
 * Shows one month of a study plan as a 7-column grid of 42 CalendarDay cells built from a
 * StudyPlanInfoRoot, starting on the Monday on or before the 1st. The shared calendar field is the
 * month cursor. Swipes and D-pad moves past the grid edge shift it by a month and report the new
 * yyyyMMdd date through onDateChanged. The grid is rebuilt only when setData is called again,
 * which also parks the cursor on day 1 of the shown month. Cell clicks swap the selection and
 * forward the day through onDayClick.
 */
package com.dalsaria.education.ui.study.plan.calendar.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.leanback.common.DalsariaRecyclerView
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.ThemeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.layout.GonRelativeLayout
import com.dalsaria.gonzalez.view.GonTextView
import com.renvenia.provider.dal.net.http.entity.study.StudyPlanInfoRoot
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.function.Func
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory
import java.text.SimpleDateFormat
import java.util.Calendar

@SuppressLint("SimpleDateFormat")
class StudyCalendarView : GonRelativeLayout, DateItemView.OnDateItemClickListener, View.OnKeyListener {

    /**
     * Raw screen Y recorded on ACTION_DOWN and compared on ACTION_UP to detect a vertical swipe.
     */
    private var touchStartY=0

    private var listener: StudyCalendarView.OnCalendarItemClickListener? = null
    /**
     * Created lazily by findViewCached; keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Survives across setData calls: the rebuilt grid re-marks the cell whose dateString matches
     * and replaces this reference with the new object.
     */
    private var selectedData: CalendarDay? = null
    private var selectedView: DateItemView? = null

    /**
     * Ranges 1..7, with Monday as 1 and Sunday as 7, so the 1st of the month always sits at grid
     * index firstWeekOffset - 1, inside the first row.
     */
    private var firstWeekOffset = 0
    private var monthDays = 0

    /**
     * Recomputed by updateNavigationState for the focused cell before each D-pad key is handled.
     */
    private var isFirstRow = false
    private var isLastRow = false
    private var isFirstColumn = false
    /**
     * Holds the current time until the first setData; after each setData it points to day 1 of the
     * displayed month, so adding one month lands exactly on the next month's 1st.
     */
    private var calendar = Calendar.getInstance()

    /**
     * While true, setData selects today's cell, reports it through onDayClick and moves the grid
     * selection to it; setData then clears it.
     */
    private var firstLoad = true
    /**
     * One-shot: a false value suppresses the focus request in the next setData only, after which
     * it resets to true.
     */
    private var needFocus = true

    private val columnCount = 7
    /**
     * Captured once at construction; resetCalendar does not refresh it.
     */
    private val todayYmd: String

    //region 背景及焦点图片
    private var backgroundDrawable: Drawable?= null
    private var focusDrawable: Drawable?= null
    //endregion 背景及焦点图片

    private var adapter: BaseListAdapter<CalendarDay>?= null
    private var itemDecoration: RecyclerView.ItemDecoration? = null


    constructor(c: Context?) : super(c)

    /**
     * Builds the layout, the focus and unfocused backgrounds, and the grid adapter; setData must
     * run afterwards to fill the grid.
     */
    init {
        setGonSize(820, 740)
        isFocusable = true
        clipChildren = false
        clipToPadding = false
        View.inflate(context, R.layout.study_calendar_layout, this)

        background = ThemeDrawables.createRoundBackground(
            DisplayUtil.getColorById(R.color.common_color_ffffff),34
        )

        val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
        todayYmd = simpleDateFormat.format(calendar.time)

        backgroundDrawable = ShapeDrawables.createRoundedSolid(
            DisplayUtil.getColorById(R.color.common_color_5b5b5b),
            DisplayUtil.dpToPx(17f).toFloat()
        )
        focusDrawable = ShapeDrawables.createLayeredBorder(
            DisplayUtil.dpToPx(17f).toFloat(),
            DisplayUtil.getColorById(R.color.common_color_5b5b5b),
            TV_application.getInstance().colorFocus
        )
        background = backgroundDrawable

        // Swaps between focusDrawable and backgroundDrawable as the whole view gains or loses
        // focus; a click hands focus to the grid.
        setOnFocusChangeListener(FocusBackgroundListener(this))
        setOnClickListener(DateRvFocusListener(this))

        // 初始化适配器
        (findViewCached(R.id.date_rv) as DalsariaRecyclerView).let { dalsariaRecyclerView ->
            this.adapter = BaseListAdapter<CalendarDay>().apply {
                // 所有日期使用同一种条目类型
                setItemTypeGetter { -214340 }
                // Every cell uses this one type, so DateItemFactory creates all view holders.
                register(-214340,
                    DateItemFactory(dalsariaRecyclerView, dalsariaRecyclerView.context, this@StudyCalendarView))
                attachRecyclerView(dalsariaRecyclerView)
            }
            dalsariaRecyclerView.adapter = AdapterWrapper.wrap(this.adapter)
            dalsariaRecyclerView.initGridLayout(dalsariaRecyclerView.context, columnCount)
            dalsariaRecyclerView.setNumColumns(columnCount)
            dalsariaRecyclerView.setColumnWidth(ScreenAdapter.scaleWidth(80))
            dalsariaRecyclerView.setHorizontalMargin(ScreenAdapter.scaleWidth(24))
            dalsariaRecyclerView.setVerticalMargin(ScreenAdapter.scaleHeight(0))
            dalsariaRecyclerView.setInterval(10)
            // In touch mode, a right spacing decoration is used; any earlier one is removed first
            // so spacing is not added twice.
            if (DisplayUtil.isInTouchMode()) {
                itemDecoration?.let { dalsariaRecyclerView.removeItemDecoration(it) }
                itemDecoration = SpacingItemDecoration()
                dalsariaRecyclerView.addItemDecoration(itemDecoration!!)
            }
        }
    }

    /**
     * 向前一个月
     */
    private fun moveToPreviousMonth() {
        // Only moves the cursor and notifies the listener; the visible grid changes when the
        // listener calls setData.
        calendar.add(Calendar.MONTH, -1)
        listener?.let {
            val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
            val date = simpleDateFormat.format(calendar.time)
            it.onDateChanged(date)
        }
    }

    /**
     * 向后一个月
     */
    private fun moveToNextMonth() {
        calendar.add(Calendar.MONTH, 1)
        listener?.let {
            val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
            val date = simpleDateFormat.format(calendar.time)
            it.onDateChanged(date)
        }
    }

    /**
     * ACTION_UP is consumed when the finger moved more than 100 px vertically. Moving down
     * (positive distance) goes to the previous month, moving up to the next; shorter moves pass
     * through to the children.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return super.dispatchTouchEvent(event)
        }

        val currentY = event.rawY.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartY = currentY
            }
            MotionEvent.ACTION_UP->{
                val distanceY=currentY- touchStartY
                if (distanceY>100){
                    moveToPreviousMonth()
                    return true
                }else if (distanceY<-100){
                    moveToNextMonth()
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * 获取今日日期
     */
    fun getTodayDate(): String {
        return todayYmd
    }


    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only key-down events on grid cells are handled; returning false lets the default focus
        // search move within the grid.
        if (event!=null&&event.action == KeyEvent.ACTION_DOWN) {
            if (v is DateItemView) {
                //更新焦点信息
                updateNavigationState(v.index)
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        if (isFirstRow) {
                            moveToPreviousMonth()
                            return true
                        }
                        // The cell directly above is in the previous month. Focus jumps to index
                        // firstWeekOffset - 1, the 1st, instead of landing on a grey cell. The !!
                        // assumes that cell exists, which isFirstRow guarantees for index >= 7.
                        val toUp = adapter?.getItem(v.index - columnCount)?.textGray!!
                        if (toUp) {
                            adapter?.getItem(firstWeekOffset - 1)?.attachView?.requestFocus()
                            return true
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        if (isLastRow) {
                            moveToNextMonth()
                            return true
                        }
                        // Example: offset 3 and a 31-day month put the last day at 3 + 31 - 2 =
                        // 32, so moving down from a cell above a grey one focuses index 32.
                        val toDown = adapter?.getItem(v.index + columnCount)?.textGray!!
                        if (toDown) {
                            adapter?.getItem(firstWeekOffset + monthDays - 2)?.attachView?.requestFocus()
                            return true
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        // Pressing left at the start of a row wraps to the last cell of the row
                        // above, such as 7 to 6. Index 0 is excluded by the > 0 test.
                        if (isFirstColumn && (v.index - 1 > 0)) {
                            adapter?.getItem(v.index - 1)?.attachView?.requestFocus()
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Builds the 42 cells for the month the cursor is in. The header text is formatted before the
     * cursor moves, so it shows that month.
     */
    fun setData(root: StudyPlanInfoRoot) {
        val findViewById = findViewCached(R.id.month_text) as GonTextView
        val simpleDateFormat = SimpleDateFormat("MM月 yyyy")
        findViewById.text = simpleDateFormat.format(calendar.time)

        calendar.set(Calendar.DAY_OF_MONTH, 1)
        monthDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) //得到一个月有多少天
        // DAY_OF_WEEK is 1 for Sunday, so Monday gives 1 and Sunday is remapped from 0 to 7.
        firstWeekOffset = calendar.get(Calendar.DAY_OF_WEEK) - 1
        if (firstWeekOffset == 0) {
            firstWeekOffset = 7
        }
        val list = mutableListOf<CalendarDay>()
        var selectedIndex = -1
        // Steps back to the Monday that starts the grid. Example: a month starting on Wednesday
        // gives offset 3, moves back 2 days, and puts the 1st at index 2.
        calendar.add(Calendar.DAY_OF_MONTH, -(firstWeekOffset - 1))
        var i = 0
        var j = 0
        while (i < columnCount * 6) {
            val dataFormat = SimpleDateFormat("yyyyMMdd")
            val text = calendar.get(Calendar.DAY_OF_MONTH).toString()
            val ymd = dataFormat.format(calendar.time)
            val calendarDay = CalendarDay(text, ymd)
            // Cells before the 1st or after the last day belong to the neighbouring months and are
            // greyed. With offset 3 and 31 days, indices 0-1 and 33-41 are grey.
            if (i < firstWeekOffset - 1 || i >= monthDays + firstWeekOffset - 1) {
                calendarDay.textGray = true
            } else {
                // Server entries are consumed in order, one per in-month day. When infoList is
                // shorter, the remaining days keep their defaults, and the entity's ymd replaces
                // the empty default.
                if (root.infoList.size > j) {
                    val entity = root.infoList[j]
                    calendarDay.progress = entity.percent
                    calendarDay.planPage = entity.planPage
                    calendarDay.goal = entity.planTime
                    calendarDay.percent = entity.learnTime
                    calendarDay.programNum = entity.programNum
                    calendarDay.ymd = entity.ymd
                    val format = dataFormat.format(calendar.time)
                    //是否是未来时间
                    calendarDay.future = format.toInt() > root.today.toInt()
                    j++
                }
            }
            // Keeps an earlier user selection when the same date appears again, including as a
            // grey cell of a neighbouring month.
            if (selectedData?.dateString == calendarDay.dateString) {
                calendarDay.isSelected = true
                selectedData = calendarDay

                // 选中位置
                selectedIndex = i
            }
            if (todayYmd == calendarDay.dateString) {
                calendarDay.isToday = true
                // 首次加载时记录选中的时间
                if (firstLoad) {
                    calendarDay.isSelected = true
                    selectedData = calendarDay
                    // 返回数据
                    listener?.onDayClick(calendarDay)
                    // 选中位置
                    selectedIndex = i
                }
            }
            list.add(calendarDay)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            i++
        }
        // After 42 steps, the cursor is in the following month. Stepping back a month and setting
        // day 1 restores the 1st of the displayed month for the next month move.
        if (i > monthDays + firstWeekOffset - 2) {
            calendar.add(Calendar.MONTH, -1)
        }
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        // The whole list is replaced, so attachView references from the previous month's cells are
        // dropped with them.
        adapter?.getList()?.clear()

        adapter?.addList(list)
        adapter?.notifyDataSetChanged()
        if (selectedIndex != -1) {
            // After 100 ms, records the selected cell's attachView, if set by then, as
            // selectedView. The next onDateItemClick can then refresh the old cell when the
            // selection moves.
            Handler().postDelayed({
                val itemData = adapter?.getItem(selectedIndex)
                itemData?.attachView?.let {
                    setCurrentView(this@StudyCalendarView, it)
                }
            }, 100)
        }

        if (needFocus) {
            (findViewCached(R.id.date_rv) as DalsariaRecyclerView).requestFocus()
        }
        needFocus = true

        // The first load moves the grid selection to today's index, or to -1 when today is not in
        // the grid. Later loads move it to the 1st of the month.
        if (firstLoad) {
            (findViewCached(R.id.date_rv) as DalsariaRecyclerView).setSelectedPosition(selectedIndex)
            firstLoad = false
        } else {
            (findViewCached(R.id.date_rv) as DalsariaRecyclerView).setSelectedPosition(firstWeekOffset - 1)
        }
    }

    fun setFirst(first: Boolean) {
        firstLoad = first
    }

    fun setNeedFocus(needFocus: Boolean) {
        this.needFocus = needFocus
    }

    fun setOnCalendarItemClickListener(calendarItemClickListener: StudyCalendarView.OnCalendarItemClickListener) {
        this.listener = calendarItemClickListener
    }

    /**
     * 更新学习计划
     */
    fun updateProgress(progress: Int) {
        // Changes the goal of today and future cells only. The selected one is re-sent through
        // onDayClick, but the adapter is not notified, so bound cells are not redrawn here.
        adapter!!.getList().forEach { data ->
            if(data.isToday||data.future){
                data.goal = progress.toLong()
                if (data.isSelected) {
                    listener?.onDayClick(data)
                }
            }
        }
    }

    /**
     * 重置为当前月份
     */
    fun resetCalendar() {
        // The grid keeps showing the old month until setData runs again.
        calendar = Calendar.getInstance()
    }


    private fun updateNavigationState(position: Int) {
        // Only positions 0, 7, 14 and so on, where (position + 1) % 7 == 1, are first-column
        // cells.
        isFirstColumn = when ((position + 1) % columnCount) {
            0 -> {
                false
            }
            1 -> {
                true
            }
            else -> {
                false
            }
        }
        isFirstRow = position < columnCount
        // A cell is in the last usable row when it is in the grid's bottom row or when the next
        // row starts with a grey cell. Example: position 30 checks index 30 + 7 - 2 = 35, the
        // first cell of the next row.
        isLastRow =
        if (position <= adapter?.getList()?.size!! - 1 - columnCount) {
            adapter?.getList()!!.get(position + columnCount - position % columnCount).textGray
        } else {
            true
        }
    }


    /**
     * Sets planPage to 1 or 0 for today and future cells, and re-sends the selected one, as in
     * updateProgress.
     */
    fun setAllPlanPage(pass: Boolean) {
        adapter!!.getList().forEach {
            if(it.isToday||it.future){
                it.planPage = if (pass) 1 else 0
                if (it.isSelected) {
                    listener?.onDayClick(it)
                }
            }
        }

    }

    /**
     * The new cell is marked and redrawn before the old one is cleared and redrawn, then both
     * references move to the new cell.
     */
    override fun onDateItemClick(dateItemView: DateItemView, data: CalendarDay) {
        // Re-clicking the selected day skips the state swap, but the listener is still notified.
        if (dateItemView != selectedView || data != selectedData) {
            data.isSelected = true
            dateItemView.refreshState()
            selectedData?.isSelected = false
            selectedView?.refreshState()
            selectedView = dateItemView
            selectedData = data
        }
        if (listener != null) {
            listener!!.onDayClick(data)
        }
    }

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet)

    constructor(context: Context?, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    constructor(context: Context?, attributeSet: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attributeSet, defStyleAttr)

    /**
     * A null lookup is stored but treated as a miss, so missing ids are searched again on every
     * call.
     */
    fun findViewCached(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        var findViewById: View? = viewCache!![i]
        if (findViewById == null) {
            findViewById = findViewById(i)
            viewCache!![i] = findViewById
        }
        return findViewById
    }

    /**
     * onDateChanged receives the yyyyMMdd date of the new month cursor; onDayClick receives the
     * selected or updated cell.
     */
    interface OnCalendarItemClickListener {
        fun onDateChanged(date: String)
        fun onDayClick(item: CalendarDay)
    }


    /**
     * dateString is the cell's own yyyyMMdd date and drives the selection and today matching. ymd
     * is only filled from server data for in-month days.
     */
    class CalendarDay(
        val dateDay: String, //日期（几号）
        val dateString: String //日期字符串,
    ) {
        var isSelected = false //是否选中,
        var textGray = false //是否标灰,
        var attachView: DateItemView? = null //绑定的日期控件
        var isToday = false
        var future=false
        var goal = 0L // 学习计划,
        var percent = 0f//当天学习时间

        var progress = 0f//总进度
        var programNum=0  //学习个数
        var planPage=0// 计划完成 0-否 1-是
        var ymd=""  //日期


        override fun toString(): String {
            return "{dateDay:" + this.dateDay + ",dateString:" + this.dateString + ",isSelected:" + this.isSelected + ",isHaveGoal:" + goal.toLong() + ",progress:" + this.progress + ",isTextGray:" + this.textGray + ",isToday:" + isToday+",attachView:" + this.attachView +",programNum:" + this.programNum + ",planPage:"+this.planPage+",ymd:" + this.ymd+",isFuture" + future
        }
    }

    companion object {

        /**
         * Static accessors give code outside this class access to the private adapter, drawables
         * and selectedView.
         */
        fun getAdapter(studyCalendarView: StudyCalendarView): BaseListAdapter<CalendarDay>? {
            return studyCalendarView.adapter
        }

        fun getFocusDrawable(studyCalendarView: StudyCalendarView): Drawable? {
            return studyCalendarView.focusDrawable
        }

        fun getBackgroundDrawable(studyCalendarView: StudyCalendarView): Drawable? {
            return studyCalendarView.backgroundDrawable
        }

        fun setCurrentView(studyCalendarView: StudyCalendarView, dateItemView: DateItemView) {
            studyCalendarView.selectedView = dateItemView
        }
    }

    class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * Adds a right gap to every cell, scaled from 24 by ScreenAdapter, on top of the default
         * offsets.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.right = ScreenAdapter.scaleWidth(24)
        }
    }

    // Supplies the same fixed color for every calendar item.
    private class ItemColorFunc<Param1, Result> : Func<Param1, Result> {
        /**
         * Casts the input to CalendarDay and the Int result to Result without a check, so only the
         * CalendarDay to Int form fits.
         */
        override fun call(item: Param1): Result {
            return getColor(item as CalendarDay) as Result
        }

        fun getColor(item: CalendarDay?): Int {
            return 0xFFFCBABC.toInt()
        }

        object Holder {
            val INSTANCE = ItemColorFunc<CalendarDay, Int>()
        }
    }

    /**
     * Looks up the grid with findViewById rather than findViewCached and gives it focus when this
     * view is clicked.
     */
    private class DateRvFocusListener(private val calendarView: StudyCalendarView) : View.OnClickListener {
        override fun onClick(view: View?) {

            calendarView.findViewById<DalsariaRecyclerView>(R.id.date_rv)?.requestFocus()

        }
    }

    /**
     * Reads the drawables at each focus change, so they must have been created in init first.
     */
    private class FocusBackgroundListener(private val calendarView: StudyCalendarView) :
            View.OnFocusChangeListener {

        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                v.setBackgroundDrawable(calendarView.focusDrawable)
            } else {
                v.setBackgroundDrawable(calendarView.backgroundDrawable)
            }
        }

    }

    class DateItemFactory
    /**
     * Every view holder shares the calendar's adapter, which the !! requires to be set when a
     * holder is created, and reports clicks back to this view.
     */
    constructor(dateRv: DalsariaRecyclerView, context: Context, private val calendarView: StudyCalendarView) : SeizeItemFactory(context) {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
            return DateItemViewHolder(parent, calendarView.adapter!!, calendarView)
        }
    }

    class WeekItemFactory
    /**
     * Builds the same DateItemViewHolder as DateItemFactory, and so do MonthItemFactory and
     * DayItemFactory.
     */
    constructor(dateRv: DalsariaRecyclerView, context: Context, private val calendarView: StudyCalendarView) : SeizeItemFactory(context) {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
            return DateItemViewHolder(parent, calendarView.adapter!!, calendarView)
        }
    }

    class MonthItemFactory
    constructor(dateRv: DalsariaRecyclerView, context: Context, private val calendarView: StudyCalendarView) : SeizeItemFactory(context) {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
            return DateItemViewHolder(parent, calendarView.adapter!!, calendarView)
        }
    }

    class DayItemFactory
    constructor(dateRv: DalsariaRecyclerView, context: Context, private val calendarView: StudyCalendarView) : SeizeItemFactory(context) {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
            return DateItemViewHolder(parent, calendarView.adapter!!, calendarView)
        }
    }
}
