package com.renvenia.provider.dal.net.http.entity.classify

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 细类菜单实体
 */
data class ClassifyMenuEntity(
    @SerializedName("category_name")
    val menuName: String?,
    val id: String?,
    val type: String?,
    var isSelect: Boolean
) : Serializable
