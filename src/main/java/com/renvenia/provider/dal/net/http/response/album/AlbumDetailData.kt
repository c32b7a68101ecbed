/*
 * Groups album base info with two nullable item lists; Gson fills each list from the JSON key
 * named in its annotation, not from the property name.
 */
package com.renvenia.provider.dal.net.http.response.album

import com.renvenia.provider.dal.net.http.entity.album.AlbumBaseInfoEntity
import com.renvenia.provider.dal.net.http.entity.album.AlbumSimpleItemEntity
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AlbumDetailData(
    val info: AlbumBaseInfoEntity?,
    @SerializedName("page_list")
    val simpleList: List<AlbumSimpleItemEntity>?,
    @SerializedName("list")
    val multiplexList:List<HomeLineEntity>?
) : Serializable
