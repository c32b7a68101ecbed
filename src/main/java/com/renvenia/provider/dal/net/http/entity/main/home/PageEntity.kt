/*
 * Carries one record read from JSON; Gson maps snake_case keys such as course_id and is_vip to
 * camelCase properties, and only isPay and isBrand are var, so they can change after parsing.
 */
package com.renvenia.provider.dal.net.http.entity.main.home

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PageEntity(
    val category: Int,
    @SerializedName("course_id")
    val courseId: Int,
    val description: String?,
    val id: Int,
    val image: String?,
    @SerializedName("img_path")
    val imgPath: String?,
    @SerializedName("is_vip")
    val isVip: Int,
    val num: Int,
    @SerializedName("page_type")
    val pageType: Int,
    val title: String?,
    val knowledge: String?,
    @SerializedName("is_pay")
    var isPay: Int,
    @SerializedName("is_brand")
    var isBrand: Boolean
) : Serializable
