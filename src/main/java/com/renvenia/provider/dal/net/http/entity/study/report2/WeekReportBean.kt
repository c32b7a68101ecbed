/*
 * Carries a weekly study report's learning time, program and question counts, avatar list and
 * nested learning-time data, all Serializable.
 */
package com.renvenia.provider.dal.net.http.entity.study.report2

import java.io.Serializable

data class WeekReportBean(val learnTime: Float = 0f,
                          val beatScale: String?,
                          val avatarList: ArrayList<String>?,
                          val programCount: Int,
                          val questionCount: Int,
                          val learnTimeArr: LearTimeBean?) : Serializable
