/*
 * Carries one program record read from JSON; keys with no annotation, such as category, isVip and
 * isSelected, must match the property names exactly, and key num fills position as text.
 */
package com.renvenia.provider.dal.net.http.entity.main.home

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Defaults for hasTest, paperId, questionIds and isSelected apply when Kotlin code calls the
 * constructor.
 */
data class PageProgramEntity(
    val aid: Int,
    val id: Int,
    val image: String?,
    @SerializedName("num")
    val position: String?,
    @SerializedName("img_path")
    val imgPath: String?,
    val title: String?,
    @SerializedName("resource_id")
    val resource_id: String?,
    @SerializedName("has_test")
    val hasTest: Boolean = false,
    @SerializedName("paper_id")
    val paperId: String? = "",
    @SerializedName("question_ids")
    val questionIds: List<Int>? = arrayListOf(),
    @SerializedName("is_state")
    val isState: Int,

    @SerializedName("is_pay")
    var isPay: Int,
    var category: Int,
    var isBrand: Boolean,
    var isVip: Boolean,
    var isSelected: Boolean = false,

    @SerializedName("is_last")
    var isLast: Boolean

) : Serializable
