/*
 * Holds one page of search results with paging fields, where Gson renames several JSON keys.
 */
package com.renvenia.provider.dal.net.http.response.search

import com.renvenia.provider.dal.net.http.entity.search.SearchResultEntity
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SearchResultData(
    @SerializedName("current_page")
    val currentPage: String?,

    @SerializedName("last_page")
    val totalPage: String?,

    val pinyin: String?,

    val title: String?,

    @SerializedName("list")
    val resultList: List<SearchResultEntity>?,

    val type: String?
) : Serializable
