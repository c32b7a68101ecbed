/*
 * Callbacks driven by the presenter: one success method and one error method each for the menu
 * load and the results load.
 */
package com.dalsaria.education.ui.classify

import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyMenuData
import com.renvenia.provider.dal.net.http.response.classify.ClassifyResultData

interface ClassifyView : BaseView {
    fun showMenu(list: List<ClassifyMenuData>)

    fun showMenuError()

    fun showResult(data: ClassifyResultData)

    fun showResultError()
}
