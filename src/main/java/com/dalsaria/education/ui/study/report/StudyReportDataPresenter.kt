/*
 * Presenter contract for the report data screen; adds nothing to ReleasableContract.
 */
package com.dalsaria.education.ui.study.report

import com.dalsaria.mvparchitecture.contract.ReleasableContract

interface StudyReportDataPresenter : ReleasableContract
