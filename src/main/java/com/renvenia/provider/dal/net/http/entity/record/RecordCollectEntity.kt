package com.renvenia.provider.dal.net.http.entity.record

import com.renvenia.provider.support.router.RouterInfo
import com.google.gson.annotations.SerializedName

/*
* 课程收藏数据格式
* */
data class RecordCollectEntity(
    val id: String?,
    val aid: String?,
    val title: String?,
    val image: String?,
    val tag: String?,
    val jumpConfig: RouterInfo?,
    var category: String? = "",
    @SerializedName(value = "grade_ids") val gradeId: String?,
    @SerializedName(value = "grade_names") val gradeName: String?
) : BaseRecordEntity()
