/*
 * Fills the report's header row with the user info of the feed item found at the bind position.
 */
package com.dalsaria.education.ui.study.report.cell.header

import android.view.ViewGroup
import com.dalsaria.education.ui.study.report.feed.StudyReportFeedAdapter
import com.dalsaria.education.ui.study.report.view.StudyReportHeaderView
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class HeaderHolder(group: ViewGroup, private val feedAdapter: StudyReportFeedAdapter) : BaseViewHolder(StudyReportHeaderView(group.context)) {

    override fun onBindViewHolder(holder: BaseViewHolder, position: SeizePosition) {
        // When getItemSafe returns null the bind ends here with the view unchanged.
        val reportReportFeedVm = feedAdapter.getItemSafe(position.subSourcePosition) ?: return

        (itemView as StudyReportHeaderView).setData(reportReportFeedVm.studyReportRoot.userInfo)
    }
}
