/*
 * Carries a count for one course, read from the course_id and course_name keys; courseName may be
 * null.
 */
package com.renvenia.provider.dal.net.http.entity.main.home

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserErrorQuestion(
    val count: Int,
    @SerializedName("course_id")
    val courseId: Int,
    @SerializedName("course_name")
    val courseName: String?
) : Serializable
