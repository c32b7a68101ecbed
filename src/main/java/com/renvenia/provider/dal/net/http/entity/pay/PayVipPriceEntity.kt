package com.renvenia.provider.dal.net.http.entity.pay

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 会员价格
 */
data class PayVipPriceEntity(val category: String?,
                             val course_id: String?,
                             val create_time: String?,
                             val end_time: String?,
                             val grade_id: String?,
                             val id: String?,
                             val is_activity: String?,
                             val original_price: String?,
                             val present_price: String?,
                             val start_time: String?,
                             val status: String?,
                             val update_time: String?,
                             val vip_long: String?,
                             val title: String?,
                             val goods_type: String?,
                             @SerializedName("desc") val priceDesc: String?,
                             @SerializedName("recomm_desc") val priceDiscount: String?,
                             var isSelect: Boolean) : Serializable
