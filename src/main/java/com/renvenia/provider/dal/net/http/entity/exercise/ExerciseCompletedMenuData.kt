package com.renvenia.provider.dal.net.http.entity.exercise

import java.io.Serializable

/**
 * @Description 已完成的练习实体类
 */
data class ExerciseCompletedMenuData(
    /**
     * 标题
     */
    val title: String?,
    /**
     * 试卷id
     */
    val paper_id: String?,
    /**
     * 试卷总分
     */
    val total_score: String?,
    /**
     * 你的得分
     */
    val user_score: String?,
    /**
     * 做题用时
     */
    val use_time: String?,
    /**
     * 题数
     */
    val question_num: String?,
    /**
     * 答题卡实体类
     */
    val parts: List<ExerciseCompletedEntity>?
) : Serializable
