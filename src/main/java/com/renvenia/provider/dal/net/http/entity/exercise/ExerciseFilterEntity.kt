package com.renvenia.provider.dal.net.http.entity.exercise

import java.io.Serializable

/**
 * @Description 筛选实体类
 */
data class ExerciseFilterEntity(
    val id: String?,
    val name: String?,
    val key: String?,
    var isSelect: Boolean,
    val question_count: String?
) : Serializable
