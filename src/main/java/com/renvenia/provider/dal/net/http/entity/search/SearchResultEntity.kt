/*
 * Describes one search hit: image, tag, title, a RouterInfo jump target, and course and grade ids
 * and names.
 */
package com.renvenia.provider.dal.net.http.entity.search

import com.renvenia.provider.support.router.RouterInfo
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The empty-string defaults only apply to Kotlin callers; lacking a no-arg constructor, Gson skips
 * them, so absent keys stay null.
 */
data class SearchResultEntity(
	val id: String?,
	val image: String?,
	val tag: String?,
	val title: String?,
	val jumpConfig: RouterInfo?,
	var type: String?,
	@field:SerializedName("grade_ids")
	var gradeIds: String? = "",
	var category: String? = "",
	@field:SerializedName("grade_names")
	var gradeName: String? = "",
	@field:SerializedName("course_id")
	var courseId: String?,
	@field:SerializedName("course_name")
	var courseName: String?
	) : Serializable
