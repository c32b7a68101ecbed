/*
 * Pairs a nullable course title with a float learning time for the report.
 */
package com.renvenia.provider.dal.net.http.entity.study.report2

import java.io.Serializable

data class CourseRecordBean(
	val courseTitle: String?,
	val learnTime: Float
) : Serializable
