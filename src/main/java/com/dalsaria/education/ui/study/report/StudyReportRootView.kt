/*
 * Callback that receives the report view model the root presenter builds.
 */
package com.dalsaria.education.ui.study.report

import com.dalsaria.education.ui.study.report.vm.StudyReportRootVM
import com.dalsaria.mvparchitecture.presenter.BaseView

interface StudyReportRootView : BaseView {

    fun showRootVM(vm: StudyReportRootVM)

}
