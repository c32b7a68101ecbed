/*
 * Pop-up ad record that wraps a list of HomeItemEntity items; Gson reads popType from the pop_type
 * key and popShowNum from pop_num.
 */
package com.renvenia.provider.dal.net.http.entity.main.popad

import com.renvenia.provider.dal.net.http.entity.main.home.HomeItemEntity
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MainPopAdEntity(
    val id: String?,
    val data: List<HomeItemEntity>?,
    @SerializedName("pop_type")
    val popType: String?,

    @SerializedName("pop_num")
    val popShowNum: Int
) : Serializable
