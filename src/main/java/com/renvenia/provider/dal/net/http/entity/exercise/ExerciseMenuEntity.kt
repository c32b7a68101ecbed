package com.renvenia.provider.dal.net.http.entity.exercise

import java.io.Serializable

/**
 * @Description 试卷详情
 */
data class ExerciseMenuEntity(
    /**
     * 试卷id
     */
    val paper_id: String?,
    /**
     * 试卷名称
     */
    val title: String?,
    /**
     * 题目总分
     */
    val total_score: String?,
    /**
     * 课程的id
     */
    val course_id: String?,
    /**
     * 每日练习年月字段
     */
    val ym: String?,
    /**
     * 是否提交
     */
    val is_submit: String?,
    /**
     * 我的得分
     */
    val user_score: String?,
    /**
     * 课程名称
     */
    val course_name: String?,
    /**
     * 题目的id
     */
    val question_ids: ArrayList<Int>?,
    /**
     * 是否最后一个
     */
    val is_last: Int,
    /**
     * 总题数
     */
    val question_count: String?
) : Serializable
