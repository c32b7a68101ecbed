/*
 * View callbacks the wrong-book presenter calls, one per loaded result, plus showError for any
 * failed request.
 */
package com.dalsaria.education.ui.presenter.factory

import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookHistoryDetailEntity
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookHistoryMenuData
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookListMenuData

interface WrongBookView : BaseView {

    fun showHistoryMenu(data: WrongBookHistoryMenuData)

    fun showListMenu(data: WrongBookListMenuData)

    fun showHistoryDetail(entity: WrongBookHistoryDetailEntity)

    /**
     * Receives null when the failing exception carries no message, so implementations must accept
     * it.
     */
    fun showError(msg: String?)

    fun  showAnswerResult(answer: String?)
}
