/*
 * Pairs a nullable date string with a float learning time for one day.
 */
package com.renvenia.provider.dal.net.http.entity.study.report2

import java.io.Serializable

data class DayRecordBean(
	val date: String?,
	val learnTime: Float
) : Serializable
