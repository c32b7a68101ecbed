/*
 * Course record; Gson maps grade_id, course_id and course_name to camelCase fields and reads the
 * vip key into priceList.
 */
package com.renvenia.provider.dal.net.http.entity.pay

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Because isSelect is a var in the data-class constructor, toggling it changes equals and
 * hashCode.
 */
data class PayVipCourseEntity(
    @SerializedName("grade_id")
    val gradeId: String?,
    @SerializedName("course_id")
    val courseId: String?,

    @SerializedName("course_name")
    val courseName: String?,

    @SerializedName("vip")
    val priceList: List<PayVipPriceEntity>?,

    var isSelect: Boolean
) : Serializable
