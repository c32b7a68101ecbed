/*
 * Shows the study plan's course feed in a recycler, or shows a separate content layout with an
 * entry button instead. Every constructor runs initView, which inflates the layout, styles the
 * button and wires the recycler to a multi-type adapter. setData then chooses which area is
 * visible, loads the feed and reports the result to the listener. Key interception on the recycler
 * hands D-pad focus up to the hosting activity.
 */
package com.dalsaria.education.ui.study.plan.course

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalsaria.education.R
import com.dalsaria.education.common.view.baseView.EduConstraintLayout
import com.dalsaria.education.common.view.baseView.EduTextViewRemovePadding
import com.dalsaria.education.common.view.leanback.common.DalsariaRecyclerView
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.common.view.leanback.googlebase.BaseGridView
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.mycourse.MyCourseActivity
import com.dalsaria.education.ui.study.plan.StudyPlanActivity
import com.dalsaria.education.ui.study.plan.course.adapter.StudyPlayCourseFeedHolder
import com.dalsaria.education.ui.study.plan.course.adapter.header.PlanHeaderHolder
import com.dalsaria.education.ui.study.plan.course.adapter.nocomplete.NoCompleteCourseItemHolderFactory
import com.dalsaria.education.ui.study.plan.course.adapter.nocomplete.NoCompleteCourseListHolder
import com.dalsaria.education.ui.study.plan.course.adapter.video.VideoCourseListHolder
import com.dalsaria.education.ui.study.plan.vm.StudyPlanCourseRootVM
import com.dalsaria.education.ui.study.plan.vm.StudyPlayCourseFeed
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.rxutil.createLazy
import com.dalsaria.education.rxutil.obtain
import com.dalsaria.education.util.ThemeDrawables
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.util.screen.ScreenAdapter
import com.renvenia.provider.dal.net.http.entity.study.StudyPlanCourseItemEntity
import com.renvenia.provider.dal.util.collection.CollectionUtils
import com.tendcloud.dot.DotOnclickListener
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory

class StudyPlanCourseView : EduConstraintLayout, View.OnFocusChangeListener, BaseGridView.LeanbackBaseListener, NoCompleteCourseItemHolderFactory.ItemClickListener {

    /**
     * Callers can read this, but only setData writes it.
     */
    var hasCourses = false
        private set
    private var contentLayout: EduConstraintLayout? = null
    private var entryButton: EduTextViewRemovePadding? = null
    private var recyclerView: DalsariaRecyclerView? = null
    private var courseAdapter: StudyPlayCourseFeedHolder? = null
    /**
     * Only one receiver is held, so a later set replaces it; when none is set, both callbacks are
     * dropped.
     */
    private var listener: OnStudyPlanCourseViewListener? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * The !! uses below throw if the inflated layout lacks the recycler id.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.study_plan_included_course, this)
        contentLayout = findViewById(R.id.study_plan_included_course_content)
        entryButton = findViewById(R.id.study_play_included_course_entry_tv)
        // The radius 34 and color match the focus-out branch of onFocusChange, so losing focus
        // restores exactly this look.
        entryButton?.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.base_color_3a3a3a), 34)
        entryButton?.onFocusChangeListener = this
        entryButton?.setOnClickListener(DotOnclickListener.getDotOnclickListener(View.OnClickListener {
            MyCourseActivity.start(context, true)
        }))

        recyclerView = findViewById(R.id.study_plan_included_course_store_recycler)
        // Key events go to onInterceptKeyEvent, which claims an event by returning true.
        recyclerView!!.setOnKeyInterceptListener(this)

        recyclerView!!.setItemMargin(ScreenAdapter.scaleHeight(50))

        // Children may draw outside their own bounds and into the recycler's padding, so nothing
        // past an item's edge is cut off.
        recyclerView!!.clipChildren = false
        recyclerView!!.clipToPadding = false
        recyclerView!!.setTopSpace(ScreenAdapter.scaleHeight(20))
        recyclerView!!.setBottomSpace(ScreenAdapter.scaleHeight(60))
        courseAdapter = StudyPlayCourseFeedHolder()
        // The adapter picks a registered factory by the Int that each feed item's getType returns.
        courseAdapter!!.setItemTypeGetter(FunctionCallAdapter<StudyPlayCourseFeed, Int>(StudyPlayCourseFeed::getType))
        // View types: 1 = unfinished courses, 3 = video courses, 2 = plan header
        courseAdapter!!.register(1, object : SeizeItemFactory(context) {
            override fun createViewHolder(group: ViewGroup?): BaseViewHolder {
                // This view is passed as the click listener, so item clicks arrive in onItemClick.
                return NoCompleteCourseListHolder(group!!, courseAdapter, this@StudyPlanCourseView)
            }
        })
        courseAdapter!!.register(3, object : SeizeItemFactory(context) {
            override fun createViewHolder(group: ViewGroup?): BaseViewHolder {
                return VideoCourseListHolder(group!!, courseAdapter)
            }
        })
        courseAdapter!!.register(2, object : SeizeItemFactory(context) {
            override fun createViewHolder(group: ViewGroup?): BaseViewHolder {
                return PlanHeaderHolder(group!!, courseAdapter!!)
            }
        })
        // The recycler holds the wrapped adapter, but setList and getItem go through courseAdapter
        // itself.
        recyclerView!!.adapter = AdapterWrapper.wrap(courseAdapter)
        courseAdapter!!.attachRecyclerView(recyclerView)
    }

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            FocusUtil.focusIn(view)
            view.background = ThemeDrawables.createGradientBackground(34)
        } else {
            FocusUtil.focusOut(view)
            view.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.base_color_3a3a3a), 34)
        }
    }

    fun setData(vm: StudyPlanCourseRootVM) {
        val model = vm.model
        // For example, a model whose noCompleteCourseList is empty gives false, even if
        // courseVMList holds video or header items.
        hasCourses = model != null && !CollectionUtils.isEmpty(model.noCompleteCourseList)
        // createLazy gets the flag together with the block that shows the recycler and replaces
        // its whole list before notifying; the obtain block shows contentLayout instead.
        createLazy(hasCourses) {
            showCourseList()
            courseAdapter?.setList(vm.courseVMList)
            courseAdapter?.notifyDataSetChanged()
        }.obtain {
            hideCourseList()
        }
        // This fires on every call, even when the value has not changed.
        listener?.onCoursesStateChanged(hasCourses)
    }

    private fun showCourseList() {
        contentLayout?.hide()
        recyclerView?.show()
    }

    private fun hideCourseList() {
        recyclerView?.hide()
        contentLayout?.show()
    }

    fun setOnStudyPlanCourseViewListener(listener: OnStudyPlanCourseViewListener) {
        this.listener = listener
    }

    /**
     * Clicks are forwarded here from the unfinished-course holders registered for type 1.
     */
    override fun onItemClick(entity: StudyPlanCourseItemEntity) {
        listener?.onCourseClick(entity)
    }

    override fun onInterceptKeyEvent(event: KeyEvent): Boolean {
        // In touch mode the event is never claimed, and the grid handles it.
        if (DisplayUtil.isInTouchMode()) {
            return false
        }
        if (event.action == KeyEvent.ACTION_DOWN) {
            // Because && binds tighter than ||, focus leaves from position 0, or from position 1
            // only when item 1 has type 3. For example, a selection at 1 on a type 2 header
            // returns false. The cast requires the view's context to be StudyPlanActivity, or it
            // throws.
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // Leaving the top row moves focus to the report date view of the activity
                if (recyclerView?.selectedPosition == 0 || recyclerView?.selectedPosition == 1 && (courseAdapter?.getItem(1) as StudyPlayCourseFeed?)?.type == 3) {
                    (context as StudyPlanActivity).findViewById<View>(R.id.study_audio_look_study_report_date)!!.requestFocus()
                    return true
                }
            }
        }
        // Every other key, action or position is left to the grid.
        return false
    }

    /**
     * The host implements this to learn, after each setData, whether courses exist, and which
     * course item was clicked.
     */
    interface OnStudyPlanCourseViewListener {

        fun onCoursesStateChanged(has: Boolean)

        fun onCourseClick(entity: StudyPlanCourseItemEntity)
    }
}
