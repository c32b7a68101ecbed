/*
 * Shows a three-page weekly study report that the user pages through with arrow clicks or the left
 * and right d-pad keys. onCreate checks login, injects the presenter and asks it to load the
 * report. The presenter then calls showReportData, which fills the overview, time and core-course
 * views, or switches to the empty state when there are no day records. Paging keeps the current
 * index in position and animates the page being left. That animation's listener then puts
 * views[position] into bottomView. The pressed arrow shows its enabled image for half a second
 * after each move.
 */
package com.dalsaria.education.ui.study.report

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.study.report.view.CoreCourseItemView
import com.dalsaria.education.ui.study.report.view.ReportBlockView
import com.dalsaria.education.ui.study.report.view.ReportOverviewView
import com.dalsaria.education.ui.study.report.view.ReportTimeView
import com.dalsaria.education.ui.study.report.view.ReportTopView
import com.dalsaria.education.util.DisplayUtil
import com.renvenia.provider.dal.net.http.entity.study.StudyReportRoot3
import kotlinx.android.synthetic.main.xml_s_report_activity_2.*
import javax.inject.Inject

class StudyReportActivity2 : BaseActivity(), StudyReportDataView {

    @Inject
    lateinit var presenter: StudyReportDataPresenterImpl

    companion object {
        fun start(activity: Context) {
            val intent = Intent(activity, StudyReportActivity2::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Index of the page shown, kept in 0..2 to match the three entries of views.
     */
    private var position = 0
    /**
     * Direction of the latest move; arrowUpdater reads it when it runs, not when it was posted.
     */
    private var forward = false
    /**
     * Created while the activity is constructed, so it posts to that thread's looper.
     */
    private val handler = Handler()
    /**
     * Pages in order: overview, time, core course; filled in onCreate after the layout is set.
     */
    private val views = ArrayList<View>()

    /**
     * Runs when the leaving page's animation ends and leaves bottomView holding only the page at
     * the new position.
     */
    private val pageAnimListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            bottomView.removeAllViews()
            val view = views[position]
            view.visibility = View.VISIBLE
            bottomView.addView(view)
        }
    }

    /**
     * Turns the pressed arrow back to its disabled image once the enable flash is over.
     */
    private val arrowUpdater = Runnable {
        if (forward)
            nextIv.setImageResource(R.drawable.xml_arrow_next_unable)
        else
            previousIv.setImageResource(R.drawable.xml_arrow_previous_unable)
    }

    // Moves to the previous or next report page, depending on forward
    private fun subscribeTimeUpdates() {
        // No paging while the empty state is shown.
        if (emptyView.visibility == View.VISIBLE)
            return
        // Stops at either end: position 2 with forward, or 0 going back, does nothing.
        if (position >= 2 && forward || position <= 0 && !forward)
            return

        // Both arrows are reset to disabled, then only the pressed one is set to enabled below.
        nextIv.setImageResource(R.drawable.xml_arrow_next_unable)
        previousIv.setImageResource(R.drawable.xml_arrow_previous_unable)

        if (forward) {
            position++
            nextIv.setImageResource(R.drawable.xml_arrow_next_enable)
        } else {
            position--
            previousIv.setImageResource(R.drawable.xml_arrow_previous_enable)
        }
        // The view animated is the page being left. 0→1 animates overviewView, 1→2 and 1→0 animate
        // timeRtl, and 2→1 hides coreCourseView. The arrow pointing past an end is hidden.
        when (position) {
            0 -> {
                previousIv.visibility = View.INVISIBLE
                previousEmptyIv.visibility = View.INVISIBLE
                nextEmptyIv.visibility = View.VISIBLE
                if (!forward) {
                    timeRtl.animateOut(pageAnimListener)
                }
            }
            2 -> {
                nextIv.visibility = View.INVISIBLE
                nextEmptyIv.visibility = View.INVISIBLE
                previousIv.visibility = View.VISIBLE
                previousEmptyIv.visibility = View.VISIBLE
                if (forward) {
                    timeRtl.animateOut(pageAnimListener)
                }
            }
            else -> {
                previousIv.visibility = View.VISIBLE
                previousEmptyIv.visibility = View.VISIBLE
                nextEmptyIv.visibility = View.VISIBLE
                nextIv.visibility = View.VISIBLE
                if (forward) {
                    overviewView.animateOut(pageAnimListener)
                } else {
                    coreCourseView.playHideAnimation(pageAnimListener)
                }
            }
        }
        // Removing first keeps a single pending reset, so repeated presses restart the 500 ms
        // window.
        handler.removeCallbacks(arrowUpdater)
        handler.postDelayed(arrowUpdater, 500)
    }

    /**
     * Empty state: hides both arrows, both arrow placeholders and the top and bottom areas, and
     * shows emptyView.
     */
    private fun registerTimeReceiver() {
        previousIv.visibility = View.INVISIBLE
        nextIv.visibility = View.INVISIBLE
        nextEmptyIv.visibility = View.INVISIBLE
        topView.visibility = View.INVISIBLE
        bottomView.visibility = View.INVISIBLE
        emptyView.visibility = View.VISIBLE
        previousEmptyIv.visibility = View.INVISIBLE
    }

    /**
     * Without a logged-in user no request is made and the empty state shows at once.
     */
    private fun refreshTime() {
        val userInfo = TV_application.getInstance().userInfo
        if (userInfo != null && userInfo.isLogin) {
            presenter.loadReport(userInfo.userid.toLong().toString())
        } else {
            registerTimeReceiver()
        }
    }

    private fun showReportContent() {
        previousIv.visibility = View.VISIBLE
        nextIv.visibility = View.VISIBLE
        nextEmptyIv.visibility = View.VISIBLE
        topView.visibility = View.VISIBLE
        bottomView.visibility = View.VISIBLE
        emptyView.visibility = View.INVISIBLE
        previousEmptyIv.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Finishes before injection and layout when checkLogin rejects, so nothing below runs.
        if (!TV_application.getInstance().checkLogin(this)) {
            finish()
            return
        }

        createViewerComponent().inject(this)
        setContentView(R.layout.xml_s_report_activity_2)

        // Synthetic view properties resolve only after setContentView, so the pages are collected
        // here.
        views.add(overviewView)
        views.add(timeRtl)
        views.add(coreCourseView)

        // Clears bottomView so that showReportData can add just the overview page first.
        bottomView.removeAllViews()
        refreshTime()

        // Each click sets the direction before paging, since subscribeTimeUpdates reads it.
        previousIv.setOnClickListener {
            forward = false
            subscribeTimeUpdates()
        }
        nextIv.setOnClickListener {
            forward = true
            subscribeTimeUpdates()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Left and right d-pad keys page like the arrow clicks; super still receives every key.
        if (event!!.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                forward = false
                subscribeTimeUpdates()
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                forward = true
                subscribeTimeUpdates()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun showReportData(data: StudyReportRoot3?) {
        // A null report, or one without day records, shows the empty state and binds nothing.
        if (data != null && data.dayRecordList != null && data.dayRecordList!!.isNotEmpty()) {
            showReportContent()
        } else {
            registerTimeReceiver()
            return
        }
        // The report opens on page 0, where there is no previous page.
        previousIv.visibility = View.INVISIBLE
        previousEmptyIv.visibility = View.INVISIBLE

        val reportData = data

        val userInfo = reportData!!.userInfo
        if (userInfo != null) {
            topView.setData(ReportTopView.ReportTopData(userInfo.avatar, userInfo.nickname, userInfo.userTitleStatus, reportData.httpUrl))
        }
        val weekReport = reportData.weekReport
        if (weekReport != null) {
            // The overview page is placed in bottomView only when weekReport exists.
            bottomView.addView(overviewView)
            // Three tiles: resource count, total time as hours plus minutes, and question count,
            // each with its own unit label.
            val blockData = ArrayList<ReportBlockView.BlockDataBean>()
            blockData.add(ReportBlockView.BlockDataBean(R.drawable.hz_xml_sbaogao_icon_ziyuan, "学习资源总数", ReportBlockView.DataBean(weekReport.programCount.toString(), "个")))
            blockData.add(ReportBlockView.BlockDataBean(R.drawable.hz_xml_sbaogao_icon_shichang, "学习总时长", ReportBlockView.DataBean(weekReport.learnTimeArr!!.hour.toString(), "小时"), ReportBlockView.DataBean(weekReport.learnTimeArr!!.min.toString(), "分钟")))
            blockData.add(ReportBlockView.BlockDataBean(R.drawable.hz_xml_sbaogao_icon_tiankong, "做题总数", ReportBlockView.DataBean(weekReport.questionCount.toString(), "道")))
            overviewView.setData(ReportOverviewView.ResultBean(weekReport.beatScale, weekReport.avatarList, blockData))
        }

        // Null dates become empty labels; a null list gives null data for that chart.
        val dayTimeData = if (reportData.dayRecordList != null) reportData.let {
            val timeItem = ArrayList<ReportTimeView.DataBean>()
            it.dayRecordList!!.forEach { d -> timeItem.add(ReportTimeView.DataBean(d.date ?: "", d.learnTime)) }
            ReportTimeView.TimeViewBean("日用时分布", timeItem, DisplayUtil.getColorById(R.color.s_r_time_view_late_text), DisplayUtil.getColorById(R.color.s_r_time_view_late_bar), R.drawable.hz_xml_sbaogao_icon_late)
        } else null

        // Null course titles become empty labels, and a null course list passes null to
        // bindTimeData.
        val subjectTimeData = if (reportData.courseRecordList != null) reportData.let {
            val timeItem = ArrayList<ReportTimeView.DataBean>()
            it.courseRecordList!!.forEach { d -> timeItem.add(ReportTimeView.DataBean(d.courseTitle ?: "", d.learnTime)) }
            ReportTimeView.TimeViewBean("科目用时分布", timeItem, DisplayUtil.getColorById(R.color.s_r_time_view_early_text), DisplayUtil.getColorById(R.color.s_r_time_view_early_bar), R.drawable.hz_xml_sbaogao_icon_early)
        } else null

        timeRtl.bindTimeData(dayTimeData, subjectTimeData)

        if (reportData.learnList != null) {
            val data = ArrayList<CoreCourseItemView.CoreCourseBean>()
            // Reverses the list in place on the report object before mapping it.
            reportData.learnList!!.reverse()
            // Scale becomes a whole percent by truncation: 0.756 gives 75.
            reportData.learnList!!.forEach { data.add(CoreCourseItemView.CoreCourseBean(it.pageName ?: "", (it.scale * 100).toInt())) }
            coreCourseView.setData(data)
        }
    }
}
