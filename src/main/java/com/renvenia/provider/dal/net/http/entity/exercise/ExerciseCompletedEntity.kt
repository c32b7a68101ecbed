package com.renvenia.provider.dal.net.http.entity.exercise

import java.io.Serializable

/**
 * @Description 答题卡实体类 标题+题号
 */
data class ExerciseCompletedEntity(
    /** 标题*/
    val title: String?,
    /** 答题卡题号实体类*/
    val question: List<ExerciseQuestionEntity>?
) : Serializable
