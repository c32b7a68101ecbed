/*
 * Holds one page of classify results with its page position; page numbers are strings, so parse
 * them before comparing ("10" sorts before "2").
 */
package com.renvenia.provider.dal.net.http.response.classify

import com.renvenia.provider.dal.net.http.entity.classify.ClassifyResultEntity
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ClassifyResultData(
    @SerializedName("current_page")
    val currentPage: String?,
    @SerializedName("last_page")
    val totalPage: String?,
    @SerializedName("list")
    val resultList: List<ClassifyResultEntity>?,
    var type: String? = "1"
) : Serializable
