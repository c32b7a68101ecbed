package com.dalsaria.education.ui.main.child

import com.dalsaria.mvparchitecture.contract.ReleasableContract

/**
 * The grade dialogs' presenter: loads the grades and saves the chosen one; released with the dialog.
 */
interface GuidePresenter : ReleasableContract {
    fun saveCustomGrade(gradeId: String?, courseId: String?, gradeName: String?)

    fun loadGradeData()

    fun loadBaseInfo()
}
