package com.dalsaria.education.ui.main

import com.dalsaria.mvparchitecture.contract.ReleasableContract

/**
 * 主页面
 */
interface MainPresenter : ReleasableContract {

}
