/*
 * Groups one nullable category with its nullable list of courses, and each instance implements
 * Serializable.
 */
package com.renvenia.provider.dal.net.http.response.pay

import com.renvenia.provider.dal.net.http.entity.pay.PayVipCategoryEntity
import com.renvenia.provider.dal.net.http.entity.pay.PayVipCourseEntity
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PayVipListData(
    val category: PayVipCategoryEntity?,
    @SerializedName("courses")
    val courseList: List<PayVipCourseEntity>?
) : Serializable
