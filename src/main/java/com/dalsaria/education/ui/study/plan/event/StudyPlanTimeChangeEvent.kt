package com.dalsaria.education.ui.study.plan.event

import java.io.Serializable

/**
 * 学习计划时长设置成功，planTime 为设置的每日分钟数，status/msg 为服务端返回
 */
data class StudyPlanTimeChangeEvent(val planTime: Int, val status: String?, val msg: String?) : Serializable
