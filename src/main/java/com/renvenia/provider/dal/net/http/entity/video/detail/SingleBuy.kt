package com.renvenia.provider.dal.net.http.entity.video.detail

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 单购推荐
 *
 */
data class SingleBuy(
        val aid: String?,
        val category: String?,
        @SerializedName(value = "original_price")
        val originalPrice: Double,
        @SerializedName(value = "present_price")
        val presentPrice: Double,
        val title: String?,
        val pic: String?,
        val indate: String?,
        val desc: String?,
        val status: Int,
        val icon_img: String?
): Serializable
