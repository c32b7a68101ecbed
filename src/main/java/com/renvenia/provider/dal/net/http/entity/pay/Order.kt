/*
 * Order details carried inside PayOtherChannelOrderInfoEntity; all seven fields are nullable
 * strings, price and timestamp included.
 */
package com.renvenia.provider.dal.net.http.entity.pay

import java.io.Serializable

data class Order(
    val desc: String?,
    val goods_id: String?,
    val orderno: String?,
    val pay_price: String?,
    val title: String?,
    val timestamp: String?,
    val sign: String?
) : Serializable
