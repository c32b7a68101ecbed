/*
 * Fills the report's learning-detail row by reading the feed item at the bind position from the
 * feed adapter and passing its learn data and H5 report field to a StudyReportContentView.
 */
package com.dalsaria.education.ui.study.report.cell.detail

import android.view.ViewGroup
import com.dalsaria.education.ui.study.report.feed.StudyReportFeedAdapter
import com.dalsaria.education.ui.study.report.view.StudyReportContentView
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class DetailHolder(group: ViewGroup, private val feedAdapter: StudyReportFeedAdapter) : BaseViewHolder(StudyReportContentView(group.context)) {

    override fun onBindViewHolder(holder: BaseViewHolder, position: SeizePosition) {
        val reportReportFeedVm = feedAdapter.getItemSafe(position.subSourcePosition) ?: return
        // Both the root and its learn data are required; if either is null the bind returns and
        // the view keeps what it showed before.
        if (reportReportFeedVm.studyReportRoot == null || reportReportFeedVm.studyReportRoot.learnData == null) {
            return
        }
        (itemView as StudyReportContentView).setData(reportReportFeedVm.studyReportRoot.learnData, reportReportFeedVm.studyReportRoot.h5LearnReport)
    }
}
