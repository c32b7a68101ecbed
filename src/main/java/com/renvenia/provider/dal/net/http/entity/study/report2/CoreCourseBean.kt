/*
 * Pairs a float scale with a nullable page name for the study report.
 */
package com.renvenia.provider.dal.net.http.entity.study.report2

import java.io.Serializable

data class CoreCourseBean(
	val scale: Float,
	val pageName: String?
) : Serializable
