package com.renvenia.provider.dal.net.http.entity.exercise

import java.io.Serializable

/**
 * @Description 答题卡题号实体类 题号+正确 错误
 */
data class ExerciseQuestionEntity(
    /** 顺序号*/
    val number: String?,
    /** 是否做错*/
    val is_error: String?,
    /** 题目id*/
    var question_id: String?
) : Serializable
