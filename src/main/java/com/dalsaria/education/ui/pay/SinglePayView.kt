/*
 * Callbacks that the pay presenter makes on a pay screen: errors for polling, timeout and QR
 * expiry, and results for the VIP list, other-channel orders, pay info, grade and pay checks.
 * SinglePayActivity treats onPayInfoLoaded as a completed payment.
 */
package com.dalsaria.education.ui.pay

import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeDataEntity
import com.renvenia.provider.dal.net.http.entity.pay.PayOtherChannelOrderInfoEntity
import com.renvenia.provider.dal.net.http.entity.pay.PayVipPayInfoEntity
import com.renvenia.provider.dal.net.http.response.pay.PayVipListData

interface SinglePayView: BaseView {

    fun showPollError()

    fun showTimeoutError()

    fun onDataEmpty()

    fun showQrExpired()

    fun showToast4(message: String?)

    fun onVipListLoaded(payVipListDatas: List<PayVipListData>)

    fun onOtherChannelOrderLoaded(payOtherChannelOrderInfoEntity: PayOtherChannelOrderInfoEntity?)

    fun onPayInfoLoaded(payInfoEntity: PayVipPayInfoEntity?)

    fun onGradeLoaded(userGradeDataEntity: UserGradeDataEntity?)

    fun onPayChecked(payInfoEntity: PayVipPayInfoEntity?)


}
