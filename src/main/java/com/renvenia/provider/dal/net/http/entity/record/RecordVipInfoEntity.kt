/*
 * Carries an id, course name, grade name, title and an end-time string, read from snake_case JSON
 * keys by Gson.
 */
package com.renvenia.provider.dal.net.http.entity.record

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RecordVipInfoEntity(

	val id: String?,

	@field:SerializedName("course_name")
	val courseName: String?,

	@field:SerializedName("expir")
	val formatEndTime: String?,

	@field:SerializedName("grade_name")
	val gradeName: String?,

	val title: String?
): Serializable
