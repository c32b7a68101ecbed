package com.dalsaria.education.ui.studyCenter

import com.dalsaria.mvparchitecture.presenter.BaseView

/**
 * 学习中心
 */
interface StudyCenterView : BaseView {

}
