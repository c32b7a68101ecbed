/*
 * Runs a two-tab study plan screen: the plan tab shows a calendar fed by plan info for a chosen
 * date, and the course tab lists planned courses. onCreate injects the presenter, binds views and
 * listeners, subscribes to bus events and loads today's plan and courses. The presenter answers
 * through renderPlanInfo and renderCourses, which fill the calendar and course views. Bus events
 * mark courses for reload on resume, trigger throttled reloads after video playback and push study
 * time to the calendar. tabType is read by click handling, title updates and the unfocus styling,
 * so all three follow the same selected tab.
 */
package com.dalsaria.education.ui.study.plan

import android.os.Bundle
import android.os.Handler
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.baseView.EduConstraintLayout
import com.dalsaria.education.common.view.baseView.EduTextView
import com.dalsaria.education.common.view.baseView.EduTextViewRemovePadding
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.base.event.VideoPlayRecordChangeEvent
import com.dalsaria.education.ui.detail.dialog.view.CommonDialog
import com.dalsaria.education.ui.mycourse.MyCourseActivity
import com.dalsaria.education.ui.study.plan.calendar.StudyPlanCalendarView
import com.dalsaria.education.ui.study.plan.calendar.calendar.StudyCalendarView
import com.dalsaria.education.ui.study.plan.course.StudyPlanCourseView
import com.dalsaria.education.ui.study.plan.event.StudyPlanCourseChangeEvent
import com.dalsaria.education.ui.study.plan.event.StudyPlanTimeChangeEvent
import com.dalsaria.education.ui.study.plan.vm.StudyPlanCourseRootVM
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ThemeDrawables
import com.dalsaria.education.util.ToastUtil
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.gonzalez.view.GonView
import com.renvenia.provider.support.bus.EventBus
import com.renvenia.provider.dal.net.http.entity.study.StudyPlanCourseItemEntity
import com.renvenia.provider.dal.net.http.entity.study.StudyPlanInfoRoot
import com.renvenia.provider.dal.util.collection.CollectionUtils
import com.renvenia.provider.rx2.RxSchedulers
import com.renvenia.provider.support.router.Router
import com.tendcloud.dot.DotOnclickListener
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * 学习计划页
 */
class StudyPlanActivity : BaseActivity(), StudyPlanView2 {

    private var titleView: EduTextView? = null
    private lateinit var myCourseButton: EduTextViewRemovePadding
    private lateinit var headerLayout: EduConstraintLayout

    private lateinit var planTab: EduTextViewRemovePadding
    private lateinit var courseTab: EduTextViewRemovePadding
    private lateinit var calendar: StudyPlanCalendarView
    private lateinit var courseView: StudyPlanCourseView

    /**
     * Each flowable is kept so that onDestroy can unregister it from the bus under the same event
     * class it was requested with.
     */
    private var courseChangeSubscription: Flowable<StudyPlanCourseChangeEvent>? = null                       // 课程更改
    private var videoRecordSubscription: Flowable<VideoPlayRecordChangeEvent>? = null                        // 更新播放进度
    private var timeChangeSubscription: Flowable<StudyPlanTimeChangeEvent>? = null                           // 学习时长的变化
    /**
     * Set by a course change event and cleared in onResume, so courses reload once on the next
     * resume however many events arrived.
     */
    private var needRefresh = false                                                                  // 标记是否已变更课程

    private var studyPlanCourseRootVM: StudyPlanCourseRootVM? = null                                   // 数据

    @Inject
    lateinit var presenter: StudyPlanPresenter                                                      // 学习计划p层

    /**
     * Epoch millis of the last accepted playing record, used to drop events within 5000 ms of it;
     * starting at 0 lets the first event pass.
     */
    private var lastVideoPlayTime: Long = 0                                                          // 上一次更新学习记录时间

    /**
     * Created once and reused; only its listener is replaced per click, so confirming deletes the
     * most recently clicked course.
     */
    private var deleteDialog: CommonDialog? = null                                                    // 删除课程的对话框

    /**
     * 1 means the plan (calendar) tab and 2 the course tab; it is public to read but only onClick
     * changes it.
     */
    var tabType = 1                                                                                    // Tab切换
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before loadTodayPlan, which uses the presenter.
        createViewerComponent().inject(this)
        setContentView(R.layout.activity_study_plan)
        initViews()
        subscribeEvents()
        // Has to run after initViews, because it reads today's date from the calendar view.
        loadTodayPlan()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before loading, so a change event arriving during the load triggers
        // another reload on a later resume.
        if (needRefresh) {
            needRefresh = false
            presenter.loadCourses()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null checks cover the case where subscribeEvents never assigned the flowables.
        if (courseChangeSubscription != null) {
            EventBus.getInstance().unregister(StudyPlanCourseChangeEvent::class.java, courseChangeSubscription!!)
        }
        if (videoRecordSubscription != null) {
            EventBus.getInstance().unregister(VideoPlayRecordChangeEvent::class.java, videoRecordSubscription!!)
        }
        if (timeChangeSubscription != null) {
            EventBus.getInstance().unregister(StudyPlanTimeChangeEvent::class.java, timeChangeSubscription!!)
        }
    }

    /**
     * A focused button gets the gradient background and title color at once; losing focus is
     * styled later by updateFocusStyle.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            v.background = ThemeDrawables.createGradientBackground(34)
            (v as EduTextViewRemovePadding).setTextColor(DisplayUtil.getColorById(R.color.color_title))
        } else {
            updateFocusStyle(v)
        }
    }

    /**
     * Restyles a view that lost focus according to tabType: the selected tab keeps a light rounded
     * background with the app focus color, the unselected tab is cleared, and the my-course button
     * returns to its default rounded look. The work runs on the main thread after a delay
     * scheduled on the computation scheduler.
     */
    private fun updateFocusStyle(v: View) {
        Observable.just("")
                .delay(200L, TimeUnit.MICROSECONDS)
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .doOnNext(Consumer<String> {
                    val focusLog = "unFocus view = " + v.id + " + type = " + tabType
                    // Example: planTab losing focus with tabType 1 keeps its selected look; with
                    // tabType 2 its background is removed.
                    if (v == planTab) {
                        if (tabType == 1) {
                            v.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.color_F1F1F1), 34)
                            (v as EduTextViewRemovePadding).setTextColor(TV_application.getInstance().colorFocus)
                        } else {
                            v.background = null
                            (v as EduTextViewRemovePadding).setTextColor(DisplayUtil.getColorById(R.color.color_title))
                        }
                    }
                    if (v == courseTab) {
                        if (tabType == 2) {
                            v.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.color_F1F1F1), 34)
                            (v as EduTextViewRemovePadding).setTextColor(TV_application.getInstance().colorFocus)
                        } else {
                            v.background = null
                            (v as EduTextViewRemovePadding).setTextColor(DisplayUtil.getColorById(R.color.color_title))
                        }
                    }

                    if (v == myCourseButton) {
                        v.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.tab_color_default), 34)
                        (v as EduTextViewRemovePadding).setTextColor(DisplayUtil.getColorById(R.color.color_title))
                    }
                })
                .subscribe()

    }

    /**
     * Three bus streams are set up: course changes only set needRefresh, playing records reload
     * today's plan, and time changes update calendar progress directly.
     */
    private fun subscribeEvents() {
        courseChangeSubscription = EventBus.getInstance()
                .toFlowable(StudyPlanCourseChangeEvent::class.java)
        courseChangeSubscription!!
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .doOnNext(Consumer<StudyPlanCourseChangeEvent> { needRefresh = true })
                .subscribe()
        videoRecordSubscription = EventBus.getInstance()
                .toFlowable(VideoPlayRecordChangeEvent::class.java)
        videoRecordSubscription!!
                .subscribeOn(RxSchedulers.io())
                .filter(Predicate<VideoPlayRecordChangeEvent> { System.currentTimeMillis() - lastVideoPlayTime > 5000 })
                .filter(PlayingRecordFilter())
                .observeOn(RxSchedulers.main())
                .doOnNext(Consumer<VideoPlayRecordChangeEvent> {
                    lastVideoPlayTime = System.currentTimeMillis()
                    // The calendar is reset, marked as first load and told not to take focus, then
                    // today's plan and courses are reloaded after 2000 ms.
                    calendar.calendarView?.resetCalendar()
                    calendar.calendarView?.setFirst(true)
                    calendar.calendarView?.setNeedFocus(false)
                    Handler().postDelayed({
                        loadTodayPlan()
                    }, 2000)
                })
                .subscribe()
        timeChangeSubscription = EventBus.getInstance()
                .toFlowable(StudyPlanTimeChangeEvent::class.java)
        // planTime goes straight to the calendar's progress display without a presenter call.
        timeChangeSubscription!!
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .doOnNext(Consumer<StudyPlanTimeChangeEvent> { calendar.calendarView?.updateProgress(it.planTime) })
                .subscribe()
    }

    private fun initViews() {
        titleView = findViewById(R.id.activity_study_plan_title)

        // The non-null assertion makes a missing view fail during setup rather than at first use.
        myCourseButton = findViewById(R.id.activity_study_plan_header_my_btn)!!
        myCourseButton.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.tab_color_default), 34)

        headerLayout = findViewById(R.id.activity_study_plan_header)!!
        headerLayout.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.tab_color_default), 34)

        planTab = findViewById(R.id.activity_study_plan_tab1)!!
        courseTab = findViewById(R.id.activity_study_plan_tab2)!!

        val tabContentLayout = findViewById<EduConstraintLayout>(R.id.activity_study_plan_tab_content)
        calendar = findViewById(R.id.activity_study_plan_calendar)!!
        courseView = findViewById(R.id.activity_study_plan_course)!!
        courseView.setOnStudyPlanCourseViewListener(this)
        // The activity serves as focus and click listener for both tabs and the my-course button;
        // clicks reach onClick through a DotOnclickListener built from the activity.
        planTab.onFocusChangeListener = this
        courseTab.onFocusChangeListener = this
        myCourseButton.onFocusChangeListener = this
        planTab.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        courseTab.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        myCourseButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))

        calendar.calendarView?.setOnCalendarItemClickListener(this)
        calendar.rightView?.setOnStudyPlanRightViewListener(this)

        // onFocusChange is called directly so the plan tab gets its focused style right away,
        // matching the default tabType of 1.
        planTab.requestFocus()
        onFocusChange(planTab, true)
    }

    private fun loadTodayPlan() {
        // The date is forced non-null, so this throws if the calendar view is absent.
        presenter.loadPlanInfo(calendar.calendarView?.getTodayDate()!!)
        presenter.loadCourses()
    }

    /**
     * After a removal only the course list is reloaded; the plan info stays as it is.
     */
    override fun onDeleteSuccess() {
        ToastUtil.showToast("课程移除成功")
        presenter.loadCourses()
    }

    override fun onStudyClick() {
        if (studyPlanCourseRootVM != null) {
            val noCompleteCourseList = studyPlanCourseRootVM!!.model.noCompleteCourseList
            // With every planned course completed, the completed list is the fallback.
            val allTimeCourseList = studyPlanCourseRootVM!!.model.completeCourseList
            // The first course of the list is opened. If there is no view model or both lists are
            // empty, a "not found" toast is shown instead.
            if (!CollectionUtils.isEmpty(noCompleteCourseList)) {
                Router.route(this, noCompleteCourseList!![0].jumpConfig)
                return
            }
            if (!CollectionUtils.isEmpty(allTimeCourseList)) {
                Router.route(this, allTimeCourseList!![0].jumpConfig)
                return
            }
        }
        ToastUtil.showToast("未找到相关课程！！")
    }

    override fun onDayClick(item: StudyCalendarView.CalendarDay) {
        // The right-hand panel shows the details of the clicked day.
        calendar.rightView?.setData(item)
    }

    override fun onCoursesStateChanged(hasPlannedCourse: Boolean) {
        // The title and button visibility depend on both the new course state and the currently
        // selected tab.
        updateTabUi(hasPlannedCourse, tabType)
    }


    override fun onStatusChanged(status: Int) {
        // The status value is passed to the presenter unchanged.
        presenter.setStudyDuration(status)
    }

    override fun onDateChanged(date: String) {
        // Loads plan info for the new date without reloading courses.
        presenter.loadPlanInfo(date)
    }

    override fun onCourseClick(itemEntity: StudyPlanCourseItemEntity) {
        // An item without an id cannot be deleted, so no dialog is shown for it.
        if (itemEntity.id == null) {
            return
        }
        if (deleteDialog == null) {
            deleteDialog = CommonDialog(this)
            deleteDialog!!.setMessage("确定要移除该课程?")
        }
        // The listener captures this itemEntity, so a new one is set on every click.
        deleteDialog!!.setListener(object : CommonDialog.CommonDialogListener {
            override fun onConfirm() {
                deleteDialog?.dismiss()
                presenter.deleteCourse(itemEntity.id)
            }

            override fun onCancel2() {
                deleteDialog?.dismiss()
            }
        })
        deleteDialog?.show()
    }


    /**
     * A tab click shows its panel, hides the other, refreshes the title from courseView.hasCourses
     * and resets the other tab to its plain style.
     */
    override fun onClick(view: View) {
        when {
            view == planTab -> {
                tabType = 1
                calendar.show()
                courseView.hide()
                updateTabUi(courseView.hasCourses, tabType)
                courseTab.background = null
                courseTab.setTextColor(DisplayUtil.getColorById(R.color.color_title))
            }
            view == courseTab -> {
                tabType = 2
                courseView.show()
                calendar.hide()
                updateTabUi(courseView.hasCourses, tabType)
                planTab.background = null
                planTab.setTextColor(DisplayUtil.getColorById(R.color.color_title))
            }
            view == myCourseButton -> MyCourseActivity.start(this, true)
        }
    }

    /**
     * Example: type 2 with hasCourse false sets the title "正在学习" and hides the button; type 1
     * always sets "学习计划" with the button hidden.
     */
    private fun updateTabUi(hasCourse: Boolean, type: Int) {
        if (type == 1) {
            titleView?.text = "学习计划"
            myCourseButton.hide()
        } else {
            if (hasCourse) {
                titleView?.text = "我的课程"
                myCourseButton.show()
            } else {
                titleView?.text = "正在学习"
                myCourseButton.hide()
            }
        }
    }

    override fun renderPlanInfo(studyPlanInfoRoot: StudyPlanInfoRoot) {
        // Focus is moved to a temporary view that is made unfocusable again after 100 ms, and then
        // the plan data is handed to the calendar.
        studyPlanInfoRoot.toString()
        (findViewCached(R.id.temp_focus_view) as GonView).isFocusable = true
        (findViewCached(R.id.temp_focus_view) as GonView).requestFocus()
        Handler().postDelayed({ (findViewCached(R.id.temp_focus_view) as GonView).isFocusable = false }, 100)
        calendar.calendarView?.setData(studyPlanInfoRoot)
    }


    override fun renderCourses(vm: StudyPlanCourseRootVM) {
        // The view model is kept for onStudyClick, which picks the course to open from it.
        this.studyPlanCourseRootVM = vm
        courseView.setData(vm)


        // The calendar is told whether any uncompleted course exists, which decides its all-plan
        // page state.
        if (calendar.calendarView != null)
            calendar.calendarView!!.setAllPlanPage(!CollectionUtils.isEmpty(vm.model.noCompleteCourseList))
    }


    /**
     * 防止频繁调用findViewById寻找view
     */
    //view缓存
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Looks up views by id through a lazily created map; a null result is stored too, but because
     * a stored null reads back as a miss, a missing view is searched for again on every call.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            view = this.findViewById(id)
            viewCache!![id] = view
        }

        return view
    }


    companion object {

        /**
         * Lets a video record event through the playback chain only when its status is 1.
         */
        private class PlayingRecordFilter : Predicate<VideoPlayRecordChangeEvent> {

            @Throws(Exception::class)
            override fun test(videoPlayRecordChangeEvent: VideoPlayRecordChangeEvent): Boolean {
                return videoPlayRecordChangeEvent.status == 1
            }
        }
    }

}
