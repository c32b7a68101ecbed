/*
 * Shows a study report's charts: a pie chart with up to three legend rows, a "more courses" tip,
 * and a bar chart of learn time per day. setData must be called after construction, since the
 * constructor only inflates the layout and looks up the views. It first passes the course list to
 * the pie part, which fills the legend and turns the first three courses' learn times into
 * fractions. It then turns each day's entry into a numbered ChartItem for the bar chart.
 */
package com.dalsaria.education.ui.study.report.view

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import com.dalsaria.education.R
import com.dalsaria.education.common.view.ChartView
import com.dalsaria.education.common.view.baseView.EduConstraintLayout
import com.dalsaria.education.common.view.baseView.EduTextView
import com.dalsaria.education.common.view.chart.ChartItem
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.renvenia.provider.dal.net.http.entity.study.report.StudyReportCoursePercentData
import com.renvenia.provider.dal.net.http.entity.study.report.StudyReportDayData
import com.renvenia.provider.dal.util.collection.CollectionUtils

class StudyReportChartsView(context: Context) : EduConstraintLayout(context) {


    private var chartView: ChartView? = null
    private var pieChartView: PieChartView? = null
    private var firstPieItem: PieChartItemView? = null
    private var secondPieItem: PieChartItemView? = null
    private var thirdPieItem: PieChartItemView? = null
    private var moreTipView: EduTextView? = null

    /**
     * Three fixed colours at indexes 0 to 2; legend row i and pie segment i both use pieColors[i],
     * so the list must keep at least three entries.
     */
    private var pieColors: List<Int> = ArrayList()

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.kt_base_view_study_report_header2, this)
        chartView = findViewById(R.id.kt_base_view_study_report_header_time_chart)
        pieChartView = findViewById(R.id.kt_base_view_study_report_header_pie_chart)
        firstPieItem = findViewById(R.id.kt_base_line_pie_chart_one)
        secondPieItem = findViewById(R.id.kt_base_line_pie_chart_two)
        thirdPieItem = findViewById(R.id.kt_base_line_pie_chart_three)
        moreTipView = findViewById(R.id.kt_base_text_study_report_header_more_courses_tip)
        pieColors = intArrayOf(Color.parseColor("#1890FF"), Color.parseColor("#73D13D"), Color.parseColor("#FF4D4F"))
            .toList()
    }

    /**
     * 日期柱状图
     */
    private fun setChartData(dayData: List<StudyReportDayData>?) {
        // A null or empty day list returns early, so the bar chart keeps whatever data it showed
        // before.
        if (CollectionUtils.isEmpty(dayData)) {
            return
        }
        val dataList = ArrayList<ChartItem>()
        dayData!!.forEach {
            // Each bar gets a 1-based label from the item's position as found by indexOf, plus its
            // date and learn time; three days give the labels "1", "2" and "3".
            dataList.add(
                ChartItem(
                    (dayData.indexOf(it) + 1).toString(),
                    it.date,
                    it.learnTime
                )
            )
        }
        chartView?.setData(dataList)
    }

    private fun setPieChartData(
        coursePercent: List<StudyReportCoursePercentData>?
    ) {
        if (coursePercent == null) {
            return
        }
        // All three legend rows are hidden first, so a list shorter than last time leaves no stale
        // rows; an empty list hides every row and also the tip.
        firstPieItem.hide()
        secondPieItem.hide()
        thirdPieItem.hide()

        // Only positions 0, 1 and 2 fill a legend row; the loop stops at the fourth entry.
        for (percent in coursePercent) {
            if (coursePercent.indexOf(percent) >= 3) {
                break
            }
            if (coursePercent.indexOf(percent) == 0) {
                firstPieItem.show()
                firstPieItem?.bindData(
                    pieColors[0],
                     String.format("%s：%s min", percent.courseTitle, percent.learnTime)
                )
            }
            if (coursePercent.indexOf(percent) == 1) {
                secondPieItem.show()
                secondPieItem?.bindData(
                    pieColors[1],
                    String.format("%s：%s min", percent.courseTitle, percent.learnTime)
                )
            }
            if (coursePercent.indexOf(percent) == 2) {
                thirdPieItem.show()
                thirdPieItem?.bindData(
                    pieColors[2],
                    String.format("%s：%s min", percent.courseTitle, percent.learnTime)
                )
            }
        }
        // The tip appears only when courses past the third were left out of the legend and the
        // pie.
        if (coursePercent.size > 3) {
            moreTipView.show()
        } else {
            moreTipView.hide()
        }

        // 计算总时间
        var totalTime = 0L
        // The total adds up the first three learn times only, so the fractions sum to 1 over the
        // courses shown: times 30, 10, 60 and 20 give a total of 100.
        for (percent in coursePercent) {
            if (coursePercent.indexOf(percent) >= 3) {
                break
            }
            totalTime += percent.learnTime
        }
        // 计算百分比
        val coursePercentList = ArrayList<Float>()
        for (percent in coursePercent) {
            // In that example the fractions are 0.3, 0.1 and 0.6; a zero total stops the loop at
            // once, so the pie gets an empty list instead of a division by zero.
            if (coursePercent.indexOf(percent) >= 3 || totalTime == 0L) {
                break
            }
            val per = percent.learnTime.toFloat() / totalTime
            coursePercentList.add(per)
        }
        pieChartView?.setData(coursePercentList, pieColors)
    }

    fun setData(
        coursePercent: List<StudyReportCoursePercentData>?,
        dayData: List<StudyReportDayData>?
    ) {
        // The pie is filled first, then the bars; a null course list skips the whole pie part,
        // legend included, and each part's early return leaves the other one unaffected.
        setPieChartData(coursePercent)
        setChartData(dayData)

    }
}
