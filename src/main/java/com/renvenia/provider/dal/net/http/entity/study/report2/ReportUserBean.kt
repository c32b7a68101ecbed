/*
 * Holds a user's nickname, avatar and title; userTitleStatus defaults to "1" only when built from
 * Kotlin.
 */
package com.renvenia.provider.dal.net.http.entity.study.report2

import java.io.Serializable

data class ReportUserBean(
	val nickname: String?,
	val avatar: String?,
	val userTitle: String?,
	val userTitleStatus: String? = "1"
) : Serializable
