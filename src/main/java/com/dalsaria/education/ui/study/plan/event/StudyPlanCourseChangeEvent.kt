package com.dalsaria.education.ui.study.plan.event

import java.io.Serializable

/**
 * 学习计划的课程有增减（加入或移出计划后发出），计划页据此刷新
 */
class StudyPlanCourseChangeEvent : Serializable
