/*
 * Holds one home-page slot parsed by Gson: its size in dp, image, status and jump target (router
 * config, jump type, object id, column, course). SerializedName maps the snake_case JSON keys, and
 * the other fields use their own names, so jumpConfig is read from the key "jumpConfig".
 */
package com.renvenia.provider.dal.net.http.entity.main.home

import com.renvenia.provider.support.router.RouterInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HomeItemEntity(
    var height: Int, //高度（dp）
    var id: String?, //banner的id或者是recommend的submodule的id
    var name: String?, //名称
    @SerializedName("img_path")
    var imagePath: String?, //图片URL
    var desc: String?, //图片标题描述
    @SerializedName("position_id")
    var positionId: String?, //模块id
    var status: String?, //状态
    var width: Int, //宽度（dp）
    var tag: String?,
    val jumpConfig: RouterInfo?,
    @SerializedName("jump_type")
    val jumpType: String?, // 跳转类型
    @SerializedName("jump_id")
    val jumpId: String?, //对象id
    @SerializedName("column_id")
    val columnId: String?, // 栏目id
    @SerializedName("course_name")
    val courseName: String? = "", //课程名称
    @SerializedName("course_id")
    val courseId: String?, //课程id
    val source: String?//埋点时用到

) : Serializable {
    /**
     * Lists the fields only up to columnId, leaving out courseName, courseId and source. A null
     * string prints as 'null' in quotes.
     */
    override fun toString(): String {
        return "HomeItemEntity(height=$height, id='$id', name='$name', imagePath='$imagePath'," +
                " desc='$desc', positionId='$positionId', status='$status', width=$width," +
                " tag='$tag', jumpConfig=$jumpConfig, jumpType='$jumpType', jumpId='$jumpId'," +
                " columnId='$columnId')"
    }


}
