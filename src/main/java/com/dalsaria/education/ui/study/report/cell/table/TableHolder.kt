/*
 * Fills the report's chart row with the course-percentage and per-day data of the feed item found
 * at the bind position.
 */
package com.dalsaria.education.ui.study.report.cell.table

import android.view.ViewGroup
import com.dalsaria.education.ui.study.report.feed.StudyReportFeedAdapter
import com.dalsaria.education.ui.study.report.view.StudyReportChartsView
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class TableHolder(group: ViewGroup, private val feedAdapter: StudyReportFeedAdapter) : BaseViewHolder(StudyReportChartsView(group.context)) {

    override fun onBindViewHolder(holder: BaseViewHolder, position: SeizePosition) {
        val reportReportFeedVm = feedAdapter.getItemSafe(position.subSourcePosition) ?: return
        // The safe calls mean a missing root passes null for both arguments to setData, rather
        // than skipping the bind as DetailHolder does.
        val reportRoot = reportReportFeedVm?.studyReportRoot
        (itemView as StudyReportChartsView).setData(reportRoot?.coursePercentData, reportRoot?.dayData)
    }
}
