/*
 * Serializable playback record mapped from JSON; only isState is renamed, reading key is_state,
 * while both play URLs may be null.
 */
package com.renvenia.provider.dal.net.http.entity.main.home

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LastPlay(
    val epNum: String?,
    val episodeId: String?,
    @SerializedName("is_state")
    val isState: Int,
    val num: Int,
    val playStartTime: Int,
    val playTotalTime: Int,
    val playUrl1080: String?,
    val playUrl720: String?,
    val showType: String?
): Serializable
