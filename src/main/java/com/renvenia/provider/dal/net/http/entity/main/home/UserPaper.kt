/*
 * Carries a user's result for one course; the score arrives as nullable text under user_score,
 * beside an integer status.
 */
package com.renvenia.provider.dal.net.http.entity.main.home

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserPaper(
    @SerializedName("course_id")
    val courseId: Int,
    @SerializedName("course_name")
    val courseName: String?,
    @SerializedName("user_score")
    val userScore: String?,
    val status: Int
) : Serializable
