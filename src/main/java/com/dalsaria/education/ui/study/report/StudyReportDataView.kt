/*
 * Callback the report data presenter uses to deliver a loaded report, which may be null.
 */
package com.dalsaria.education.ui.study.report

import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.dal.net.http.entity.study.StudyReportRoot3

interface StudyReportDataView : BaseView {

    fun showReportData(data : StudyReportRoot3?)

}
