/*
 * Shows the study plan of one calendar day in a rounded panel beside the calendar. setData stores
 * the CalendarDay and writes the date. It then lets updateStudyPlanStatus turn the day's flags
 * into a status code, and setStudyPlanStatus uses that code to pick which buttons, icon, wave and
 * summary texts are visible and to start or stop the wave animation. The stored day and status are
 * shared state that onClick reads later, so clicks act on the last day passed in. onFocusChange
 * swaps backgrounds for the three buttons and for the panel itself; every constructor runs
 * initViews first.
 */
package com.dalsaria.education.ui.study.plan.view

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.baseView.EduConstraintLayout
import com.dalsaria.education.common.view.baseView.EduImageView
import com.dalsaria.education.common.view.baseView.EduTextView
import com.dalsaria.education.common.view.baseView.EduTextViewRemovePadding
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.ui.mycourse.MyCourseActivity
import com.dalsaria.education.ui.study.plan.calendar.calendar.StudyCalendarView.CalendarDay
import com.dalsaria.education.ui.study.plan.dialog.StudyPlanSettingDialog
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.ThemeDrawables
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.util.screen.ScreenAdapter
import com.tendcloud.dot.DotOnclickListener
import java.text.DecimalFormat

/**
 * 日历右侧计划信息view
 *
 */
class StudyPlanCalendarRightView : EduConstraintLayout, View.OnFocusChangeListener, View.OnClickListener {

    /**
     * Gets study clicks from the second button and is passed to the settings dialog; while null,
     * study clicks do nothing.
     */
    private var listener: OnStudyPlanRightViewListener? = null


    /**
     * Last non-null day given to setData. The branches for statuses 2 to 5 read it with !!, which
     * holds because setStudyPlanStatus is only called from setData after this is assigned.
     */
    private var data: CalendarDay? = null

    //0:没数据，1：未来无计划 2：未来有计划 3：今天有计划未学习 4：今天学习中 5：学习过
    private var studyPlanStatus = 0

    /**
     * Child views are cached once by initViews; later uses go through ?., so a missing view is
     * skipped there.
     */
    private var dateText: EduTextView? = null
    private var waveView: WaveView? = null
    private var waveCenterView: WaveCenterView? = null
    private var iconImage: EduImageView? = null
    private var firstButton: EduTextViewRemovePadding? = null
    private var secondButton: EduTextViewRemovePadding? = null
    private var thirdButton: EduTextViewRemovePadding? = null
    private var buttonContainer: EduConstraintLayout? = null
    private var minutesText: EduTextViewRemovePadding? = null
    private var countText: EduTextViewRemovePadding? = null


    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    /**
     * Checks run in order and later ones overwrite earlier ones, so a day flagged both today and
     * future ends with the future result. Example: today, planPage 1, progress 40 gives 4; today,
     * planPage 0, goal 30 gives 2; any past day gives 5 whatever its progress.
     */
    private fun updateStudyPlanStatus(day: CalendarDay) {
        if (day.isToday) {
            //今天
            if (day.planPage == 1) {
                // Progress is compared against 100 below, so any value at or above 100 counts as
                // finished.
                if (day.progress == 0f) {//今天有计划未学习
                    studyPlanStatus = 3
                } else if (day.progress < 100) { //今天学习中
                    studyPlanStatus = 4
                } else {//学习过
                    studyPlanStatus = 5
                }

            } else {
                // goal is compared after toInt(), so any value that truncates to 0 counts as no
                // plan.
                if (day.goal.toInt() == 0) {//今天无计划
                    studyPlanStatus = 1
                } else {//今天有计划未学习
                    studyPlanStatus = 2
                }
            }
        }

        if (!day.isToday && !day.future) {
            //过去的时间
            studyPlanStatus = 5
        }

        if (day.future) {
            if (day.goal.toInt() == 0) {
                studyPlanStatus = 1//未来无计划
            } else {
                studyPlanStatus = 2//未来有计划
            }
        }
    }

    /**
     * Both panel backgrounds are built once in initViews with a 17dp radius, and onFocusChange
     * swaps between them when the panel itself gains or loses focus.
     */
    private var normalBackground: Drawable? = null
    private var focusBackground: Drawable? = null
    /**
     * waveCenterView and the three buttons are dereferenced with !!, so the inflated layout must
     * contain those ids or construction throws.
     */
    private fun initViews() {
        LayoutInflater.from(context).inflate(com.dalsaria.education.R.layout.view_study_plan_calendar_right, this)
        dateText = findViewById(com.dalsaria.education.R.id.date_text) as EduTextView?
        waveView = findViewById(com.dalsaria.education.R.id.wave_view) as WaveView?
        waveCenterView = findViewById(com.dalsaria.education.R.id.wave_center_view) as WaveCenterView?
        waveCenterView!!.setBaseColor(TV_application.getInstance().colorFocus)
        iconImage = findViewById(com.dalsaria.education.R.id.icon_image) as EduImageView?
        firstButton = findViewById(com.dalsaria.education.R.id.first_button) as EduTextViewRemovePadding?
        secondButton = findViewById(com.dalsaria.education.R.id.second_button) as EduTextViewRemovePadding?
        thirdButton = findViewById(com.dalsaria.education.R.id.third_button) as EduTextViewRemovePadding?
        buttonContainer = findViewById(com.dalsaria.education.R.id.button_container) as EduConstraintLayout?
        minutesText = findViewById(com.dalsaria.education.R.id.minutes_text) as EduTextViewRemovePadding?
        countText = findViewById(com.dalsaria.education.R.id.course_count_text) as EduTextViewRemovePadding?

        normalBackground = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.black_20), DisplayUtil.dpToPx(17f).toFloat())

        // Uses the same radius and fill as the normal background, plus the app focus color.
        focusBackground = ShapeDrawables.createLayeredBorder(DisplayUtil.dpToPx(17f).toFloat(), DisplayUtil.getColorById(R.color.black_20), TV_application.getInstance().colorFocus)

        // The panel starts in its unfocused look.
        background = normalBackground
        // The buttons start with the dark round background at a 34dp radius; onFocusChange
        // replaces it later.
        firstButton!!.background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.black_20),
                                                                    DisplayUtil.dpToPx(34f).toFloat())
        secondButton!!.background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.black_20),
                                                                     DisplayUtil.dpToPx(34f).toFloat())
        thirdButton!!.background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.black_20),
                                                                    DisplayUtil.dpToPx(34f).toFloat())
        // One listener serves the panel and all three buttons; onFocusChange tells them apart by
        // reference.
        onFocusChangeListener = this
        firstButton!!.onFocusChangeListener = this
        secondButton!!.onFocusChangeListener = this
        thirdButton!!.onFocusChangeListener = this

        // Each button's click listener wraps this object, and onClick then dispatches on the view
        // id.
        firstButton!!.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        secondButton!!.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        thirdButton!!.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
    }


    /**
     * Settings are reapplied on every call. Each radius takes the smaller of the width and height
     * scaling: if 200 scales to 300 by width and 270 by height, the start radius is 270.
     */
    private fun startWaveAnimation() {
        waveView?.setDuration(3000)
        waveView?.setInitialRadius(minOf(ScreenAdapter.scaleWidth(200), ScreenAdapter.scaleHeight(200)))
        waveView?.setMaxRadius(minOf(ScreenAdapter.scaleWidth(260), ScreenAdapter.scaleHeight(260)))
        waveView?.setSpeed(900)
        waveView?.setStyle(Paint.Style.STROKE)
        waveView?.setColor(TV_application.getInstance().colorFocus)
        waveView?.setInterpolator(LinearInterpolator())
        waveView?.start()
    }

    private fun stopWaveAnimation() {
        waveView?.stop()
    }

    /**
     * Panel focus is switched off first and only status 5 switches it back on, so the panel itself
     * takes focus only when no buttons are shown.
     */
    private fun setStudyPlanStatus(status: Int) {
        isFocusable = false
        studyPlanStatus = status
        when (status) {
            // Shows only the settings button and icon and stops the wave.
            0, 1 -> {
                firstButton?.show()
                iconImage?.show()
                secondButton?.hide()
                thirdButton?.hide()
                waveView?.hide()
                waveCenterView?.hide()
                buttonContainer?.hide()
                stopWaveAnimation()
            }
            // Offers adding a course. Unlike statuses 3 to 5, waveCenterView gets a third argument
            // of false here.
            2 -> {
                secondButton?.text = "添加课程"
                secondButton?.show()
                thirdButton?.show()
                waveView?.show()
                waveCenterView?.show()
                firstButton?.hide()
                iconImage?.hide()
                buttonContainer?.hide()

                waveCenterView?.run {
                    this.setData(data!!.goal.toFloat(), data!!.percent, false)
                }
                startWaveAnimation()

            }
            3 -> {
                secondButton?.text = "开始学习"
                secondButton?.show()
                thirdButton?.show()
                waveView?.show()
                waveCenterView?.show()
                firstButton?.hide()
                iconImage?.hide()
                buttonContainer?.hide()
                waveCenterView?.run {
                    this.setData(data!!.goal.toFloat(), data!!.percent)
                }
                startWaveAnimation()

            }
            4 -> {
                secondButton?.text = "继续学习"
                secondButton?.show()
                thirdButton?.show()
                waveView?.show()
                waveCenterView?.show()
                firstButton?.hide()
                iconImage?.hide()
                buttonContainer?.hide()
                waveCenterView?.run {
                    this.setData(data!!.goal.toFloat(), data!!.percent)
                }
                startWaveAnimation()

            }
            // Shows the summary row instead of buttons and stops the wave.
            5 -> {
                buttonContainer?.show()
                waveCenterView?.show()
                firstButton?.hide()
                iconImage?.hide()
                secondButton?.hide()
                thirdButton?.hide()
                waveView?.hide()

                isFocusable = true
                waveCenterView?.run {
                    this.setData(data!!.goal.toFloat(), data!!.percent)
                }

                // "#.#" keeps at most one decimal and drops a trailing zero, so a percent of 12.34
                // shows as 12.3min and 12.0 shows as 12min.
                val format = DecimalFormat("#.#")
                minutesText?.text = String.format("%smin", format.format(data!!.percent))
                countText?.text = String.format("%s集", data!!.programNum)
                stopWaveAnimation()
            }
        }
    }

    /**
     * The first and third buttons both open the settings dialog with the current goal, which is
     * null if no day has been set yet. The second button's action depends on the stored status.
     */
    override fun onClick(view: View) {
        when (view.id) {
            com.dalsaria.education.R.id.first_button -> {
                //第一个配置按钮
                StudyPlanSettingDialog(context, data?.goal, listener).show()
            }
            com.dalsaria.education.R.id.second_button -> {
                when (studyPlanStatus) {
                    2 -> {
                        MyCourseActivity.start(context, true)
                    }
                    // Other statuses do nothing here, and the second button is hidden in those
                    // statuses anyway.
                    3, 4 -> listener?.onStudyClick()
                }
            }
            com.dalsaria.education.R.id.third_button -> {
                StudyPlanSettingDialog(context, data?.goal, listener).show()
            }
            else -> {
            }
        }
    }

    /**
     * Focused buttons are scaled by FocusUtil and get a gradient background, and unfocused buttons
     * get the dark round one, both with radius 34. The panel swaps its two cached backgrounds, and
     * other views are ignored.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (view == firstButton || view == secondButton || view == thirdButton) {
            if (hasFocus) {
                FocusUtil.focusIn(view)
                view.background = ThemeDrawables.createGradientBackground(34)
            } else {
                FocusUtil.focusOut(view)
                view.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.black_20), 34)
            }
        } else {
            if (view == this) {
                if (hasFocus) {
                    view.background = focusBackground
                } else {
                    view.background = normalBackground
                }
            }
        }
    }

    /**
     * A null day is ignored, so the previous day and display stay. The date is read as yyyyMMdd
     * and shown as MM月dd日. The status is then recomputed and applied, which resets which child
     * views are visible.
     */
    fun setData(data: CalendarDay?) {
        if (data == null) {
            return
        }
        this.data = data

        dateText?.text = com.renvenia.provider.dal.util.TimeUtils.convertDate(data.dateString, "yyyyMMdd", "MM月dd日")

        val logMessage = "StudyPlanCalendarRightView.setData $data"
        updateStudyPlanStatus(data)
        setStudyPlanStatus(studyPlanStatus)

    }

    /**
     * onStudyClick fires from the second button in statuses 3 and 4, and the same listener is
     * handed to StudyPlanSettingDialog.
     */
    interface OnStudyPlanRightViewListener {
        fun onStatusChanged(status: Int)
        fun onStudyClick()
    }


    /**
     * Later clicks use this listener; passing null clears it.
     */
    fun setOnStudyPlanRightViewListener(listener: OnStudyPlanRightViewListener?) {
        this.listener = listener
    }

}
