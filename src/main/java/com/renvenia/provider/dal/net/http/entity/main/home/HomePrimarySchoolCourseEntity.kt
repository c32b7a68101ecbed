/*
 * Describes one course card in a grade's home-page course list as parsed by Gson; SerializedName
 * maps the snake_case JSON keys, and unannotated properties use their own names as keys.
 */
package com.renvenia.provider.dal.net.http.entity.main.home

import com.renvenia.provider.support.router.RouterInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * With no no-arg constructor, Gson skips the Kotlin defaults, so a missing has_test, paper_id or
 * question_ids gives false or null; Java serialization also needs RouterInfo and LastPlay to be
 * Serializable.
 */
data class HomePrimarySchoolCourseEntity (
    val status: Int,
    val category: Int,
    @SerializedName("complete_num") val completeNum: Int,
    @SerializedName("complete_percent") val completePercent: String?,
    @SerializedName("course_id") val courseId: Int,
    @SerializedName("course_name") val courseName: String?,
    @SerializedName("current_num") val currentNum: Int,
    @SerializedName("grade_name") val gradeName: String?,
    @SerializedName("grade_id") val gradeId: String?,
    val id: Int,
    val image: String?,
    @SerializedName("img_path") val imgPath: String?,
    @SerializedName("is_vip") val isVip: Int,
    val jumpConfig: RouterInfo?,
    @SerializedName("last_play") val lastPlay: LastPlay?,
    val num: Int,
    @SerializedName("page_type") val page_type: Int,
    @SerializedName("sub_title") val subTitle: String?,
    val tag: String?,
    val title: String?,
    @SerializedName("has_test") val hasTest: Boolean = false,
    @SerializedName("paper_id") val paperId: String? = "",
    @SerializedName("question_ids") var questionIds: MutableList<Int>? = mutableListOf(),
    @SerializedName("is_state")
    var isState: Int
): Serializable
