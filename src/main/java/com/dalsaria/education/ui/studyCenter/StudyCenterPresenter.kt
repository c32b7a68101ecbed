/*
 * Presenter for the study centre screen; its nullable StudyCenterApi field is not assigned in this
 * class.
 */
package com.dalsaria.education.ui.studyCenter

import com.dalsaria.education.ui.base.lifecycle.BasePresenter
import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.data.interactor.api.StudyCenterApi
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * 学习中心
 */
class StudyCenterPresenter @Inject
constructor(view: BaseView) : BasePresenter(), StudyCenterPresenterContract {

    @JvmField
    var dataModel: StudyCenterApi? = null

    init {
        // view 必须实现 StudyCenterView
        WeakReference(view as StudyCenterView)
    }

}
