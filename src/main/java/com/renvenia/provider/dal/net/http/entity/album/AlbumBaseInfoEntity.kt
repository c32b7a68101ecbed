package com.renvenia.provider.dal.net.http.entity.album

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Desc: 相册基本信息 数据类
 */
data class AlbumBaseInfoEntity(
        val id: String?,
        @SerializedName("topic_name")
        val albumName: String?,

        @SerializedName("img_path")
        val imagePath: String?,
        @SerializedName("img_path1")
        val imagePath1: String?,
        @SerializedName("img_path2")
        val imagePath2: String?,
        @SerializedName("img_path3")
        val imagePath3: String?,

        @SerializedName("topic_type")
        val albumType: String?
) : Serializable
