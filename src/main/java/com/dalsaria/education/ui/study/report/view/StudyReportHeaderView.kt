/*
 * Fills the report header with the user's avatar, nickname and honor badge. It then picks between
 * a weekly-summary block and a no-data block with a study-plan button. The choice in both setData
 * and setHonorStatus hangs on isHaveTitle being 2. The weekly block shows the week's title, the
 * beat-percent line with photos, and the learn time, program count and completed days. The plan
 * button changes its background on focus and opens StudyPlanActivity on click.
 */
package com.dalsaria.education.ui.study.report.view

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import com.dalsaria.education.R
import com.dalsaria.education.common.view.baseView.EduConstraintLayout
import com.dalsaria.education.common.view.baseView.EduImageView
import com.dalsaria.education.common.view.baseView.EduTextView
import com.dalsaria.education.common.view.baseView.EduTextViewRemovePadding
import com.dalsaria.education.ui.study.plan.StudyPlanActivity
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ThemeDrawables
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.image.ImageLoader
import com.renvenia.provider.dal.net.http.entity.study.report.StudyReportUserInfo
import com.tendcloud.dot.DotOnclickListener

class StudyReportHeaderView : EduConstraintLayout {
    private var avatarView: EduImageView? = null
    private var nicknameView: EduTextView? = null
    private var honorTextView: EduTextViewRemovePadding? = null
    private var honorImageView: EduImageView? = null

    private var weekLayout: EduConstraintLayout? = null
    private var weekTitleView: EduTextView? = null
    private var beatPercentView: EduTextView? = null
    private var photoView: StudyReportMultiImageView? = null
    private var learnTimeView: EduTextView? = null
    private var programNumView: EduTextView? = null
    private var completeDayView: EduTextView? = null

    private var noDataLayout: EduConstraintLayout? = null
    private var planButton: EduTextView? = null

    constructor(context: Context) : super(context) {
        initView()
    }


    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.kt_base_view_study_report_header, this)
        avatarView = findViewById(R.id.kt_base_file_study_report_header_avatar)
        nicknameView = findViewById(R.id.kt_base_text_study_report_header_nickname)
        honorTextView = findViewById(R.id.kt_base_text_study_report_header_honor_txt)
        honorImageView = findViewById(R.id.kt_base_image_study_report_header_honor_icon)
        weekLayout = findViewById(R.id.kt_base_layout_study_report_header_week_info)
        weekTitleView = findViewById(R.id.kt_base_text_study_report_header_week_title)
        beatPercentView = findViewById(R.id.kt_base_text_study_report_header_beat)
        photoView = findViewById(R.id.kt_base_photo_view_study_report_header)
        learnTimeView = findViewById(R.id.kt_base_text_study_report_header_learn_time)
        programNumView = findViewById(R.id.kt_base_text_study_report_header_program)
        completeDayView = findViewById(R.id.kt_base_text_study_report_header_complete)

        noDataLayout = findViewById(R.id.kt_base_layout_study_report_header_no_content)
        planButton = findViewById(R.id.kt_base_text_study_report_header_start_need)

        // The button starts with the solid round background; the focus listener swaps to the
        // gradient when focused and back to the same solid one on losing focus, both with radius
        // 34.
        planButton!!.background =
            ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.color_242424), 34)
        planButton!!.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                planButton!!.background = ThemeDrawables.createGradientBackground(34)
            } else {
                planButton!!.background =
                    ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.color_242424), 34)

            }
        }
        // Clicks go through DotOnclickListener's wrapper before opening StudyPlanActivity with
        // this view's context.
        planButton!!.setOnClickListener(DotOnclickListener.getDotOnclickListener {
            context.startActivity(Intent(context, StudyPlanActivity::class.java))
        })
    }

    fun setData(userInfo: StudyReportUserInfo?) {
        // A null user info returns without touching any view, so earlier content stays on screen.
        if (userInfo == null) {
            return
        }
        ImageLoader.loadBackground(context, userInfo.headImgUrl, avatarView)
        nicknameView?.text = userInfo.nickname

        val isHaveTitle = userInfo.isHaveTitle
        setHonorStatus(userInfo.userTitleStatus, isHaveTitle)

        // Only isHaveTitle equal to 2 shows the weekly layout; null or any other value shows the
        // no-data layout.
        if (isHaveTitle != null && isHaveTitle == 2) {
            // 有数据， 显示周报布局
            weekLayout.show()
            noDataLayout.hide()
            var weekData = userInfo.weekData
            // If weekData is null the weekly layout is still shown, but its texts keep their
            // earlier values.
            if (weekData != null) {
                this.weekTitleView?.text = weekData.weekTitle + " 学习周报"
                var peoplePercent = weekData.peoplePercent
                beatPercentView?.text = "上周学习时长击败"+peoplePercent.beatPeoplePercent+"同学"
                photoView?.setData(peoplePercent.beatPeoplePercentPhoto)
                // Units are added as suffixes: learnTime 45 gives "45 min", programNum 3 gives "3
                // 集" and completeDay 5 gives "5 天".
                this.learnTimeView?.text = "${weekData.learnTime} min"
                this.programNumView?.text = "${weekData.programNum} 集"
                this.completeDayView?.text = "${weekData.completeDay} 天"
            }
        } else {
            // 无数据， 显示提示内容布局， 并设置焦点
            weekLayout.hide()
            noDataLayout.show()
            // Moving focus to the plan button also fires its focus listener, which switches it to
            // the gradient background.
            planButton?.requestFocus()
        }
    }

    private fun setHonorStatus(userTitleStatus: Int?, isHaveTitle: Int?) {
        // A null isHaveTitle leaves the honor icon and text as they were.
        if (isHaveTitle == null) {
            return
        }
        if (isHaveTitle == 2 && userTitleStatus != null) {
            honorImageView.show()
            honorTextView?.text = "荣获"
            // Status values 1 to 4 each pick a level drawable; any other value shows the icon with
            // whatever background it had before.
            when (userTitleStatus) {
                1 ->
                    honorImageView?.setBackgroundResource(R.drawable.s_r_level_1)
                2 ->
                    honorImageView?.setBackgroundResource(R.drawable.s_r_level_2)
                3 ->
                    honorImageView?.setBackgroundResource(R.drawable.s_r_level_3)
                4 ->
                    honorImageView?.setBackgroundResource(R.drawable.s_r_level_4)
            }
        } else {
            // Any isHaveTitle other than 2, or a null status, hides the icon and shows the
            // not-yet-earned text.
            honorImageView.hide()
            honorTextView?.text = "还未获得"
        }
    }
}
