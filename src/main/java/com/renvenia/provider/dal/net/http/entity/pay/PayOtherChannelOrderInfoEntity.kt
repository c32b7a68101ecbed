/*
 * Wraps a nullable Order with a message and a non-null integer status.
 */
package com.renvenia.provider.dal.net.http.entity.pay

import java.io.Serializable

data class PayOtherChannelOrderInfoEntity(
    val msg: String?,
    val order: Order?,
    val status: Int
) :Serializable
