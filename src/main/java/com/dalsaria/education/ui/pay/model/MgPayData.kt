/*
 * Holds the fields of a payment request as nullable strings, such as price, amount, timestamp and
 * sign, and implements Serializable so Java serialization can write it.
 */
package com.dalsaria.education.ui.pay.model

import java.io.Serializable

data class MgPayData(val cp_id: String?,
                     val app_id: String?,
                     val product_id: String?,
                     val product_name: String?,
                     val cp_order_no: String?,
                     val price: String?,
                     val pay_amount: String?,
                     val cp_user_id: String?,
                     val timestamp: String?,
                     val sign: String?) : Serializable
