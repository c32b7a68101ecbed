/*
 * Callbacks that MyCoursePresenter drives through a weak reference once each request finishes: VIP
 * items, classify results, or a classify error.
 */
package com.dalsaria.education.ui.mycourse

import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.dal.net.http.response.classify.ClassifyResultData
import com.renvenia.provider.dal.net.http.response.mycourse.MyCourseVipResponse

interface MyCourseView : BaseView {
    /**
     * Called from the error path of loadClassifyData in place of showClassifyData.
     */
    fun showClassifyError()
    /**
     * 填充分类列表
     */
    fun showClassifyData(entity: ClassifyResultData)

    /**
     * 填充Vip项
     */
    fun showVipItems(items: List<MyCourseVipResponse.VipItemData>)

}
