/*
 * Splits a duration into whole hours and minutes, held as two non-null ints.
 */
package com.renvenia.provider.dal.net.http.entity.study.report2

import java.io.Serializable

data class LearTimeBean(
	val hour: Int,
	val min: Int
) : Serializable {
}
