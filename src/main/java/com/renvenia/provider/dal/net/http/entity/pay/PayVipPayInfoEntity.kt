/*
 * Serializable payment-result record of seven nullable strings, amount and expiry included.
 */
package com.renvenia.provider.dal.net.http.entity.pay

import java.io.Serializable

data class PayVipPayInfoEntity(
    val category: String?,
    val expiry: String?,
    val goods_id: String?,
    val msg: String?,
    val orderno: String?,
    val paytotal: String?,
    val title: String?
) : Serializable
