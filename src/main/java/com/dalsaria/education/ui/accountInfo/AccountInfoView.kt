/*
 * View callback that receives the account grade list for display; AccountInfoActivity implements
 * it.
 */
package com.dalsaria.education.ui.accountInfo

import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.dal.net.http.response.accountinfo.AccountInfoResponse

interface AccountInfoView : BaseView {

    fun showGrades(grades: List<AccountInfoResponse.GradeData>)
}
