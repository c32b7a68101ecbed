/*
 * Holds one course play record; Gson maps last_play, grade_ids and grade_names onto properties,
 * and recordType starts as UNKNOWN until set.
 */
package com.renvenia.provider.dal.net.http.entity.record

import com.renvenia.provider.support.router.RouterInfo
import com.google.gson.annotations.SerializedName

/*
* 课程播放数据格式
* */
data class RecordPlayEntity(
    val id: String?,
    val aid: String?,
    val title: String?,
    val image: String?,
    val tag: String?,
    @SerializedName(value = "last_play") val lastPlay: String?,
    val jumpConfig: RouterInfo?,
    val recordTag: String?,
    var category: String? = "",
    @SerializedName(value = "grade_ids") val gradeId: String?,
    @SerializedName(value = "grade_names") val gradeName: String?
) : BaseRecordEntity() {
    /**
     * Fills every field with an empty string or a fresh RouterInfo, so no field starts null.
     */
    constructor() : this("", "", "", "", "", "", RouterInfo(), "","","","")
}
