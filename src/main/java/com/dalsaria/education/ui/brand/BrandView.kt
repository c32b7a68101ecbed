/*
 * Callbacks BrandPresenter uses to deliver brand details, classify results, or a classify load
 * failure to the screen.
 */
package com.dalsaria.education.ui.brand

import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.dal.net.http.response.brand.BrandDetailData
import com.renvenia.provider.dal.net.http.response.classify.ClassifyResultData

interface BrandView:BaseView {

    fun showLoadError()

    fun showBrandDetail(data: BrandDetailData)

    fun showClassifyResult(data: ClassifyResultData)
}
