package com.dalsaria.education.ui.pay

import com.dalsaria.mvparchitecture.contract.ReleasableContract

/**
 * What the pay screens ask of the pay presenter, besides ReleasableContract.
 */
interface SinglePayContract : ReleasableContract {
    fun loadUserGrade()

    fun loadVipList(vipType: String)

    fun loadUserInfo(userId: String, token: String)

    fun createOrder(orderType: String, itemId: String, itemNum: String, itemPrice: String, payCode: String)

    fun queryPayResult(orderNo: String)

    fun pollPayResult(orderNo: String)

    fun disposeSubscription()
}
