/*
 * Gson-parsed course title; courseId maps from JSON key course_id, while isSelect and hasFocus
 * stay mutable.
 */
package com.renvenia.provider.dal.net.http.entity.main.home

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class HomePrimarySchoolTitleEntity(
    @SerializedName("course_id")
    val courseId: String?,
    val name: String?,
    var isSelect: Boolean,
    var hasFocus: Boolean
): Serializable
