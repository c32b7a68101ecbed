package com.renvenia.provider.dal.net.http.entity.play

import com.google.gson.annotations.SerializedName

/**
 * 推荐
 */
data class PlayDetailRecommend(val id: String?, val title: String?,
                               @SerializedName("image")
                               val img: String?,
                               val code: String?, val tag: String?) : PlayDetailFeedItem()
