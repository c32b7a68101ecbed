/*
 * Callbacks the setting presenter drives: showTerm with a loaded term, and showError when loading
 * fails.
 */
package com.dalsaria.education.ui.setting

import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.dal.net.http.entity.setting.SettingTermEntity

interface SettingView : BaseView {

    /**
     * 显示获取到协议
     */
    fun showTerm(entity: SettingTermEntity)

    fun showError()
}
