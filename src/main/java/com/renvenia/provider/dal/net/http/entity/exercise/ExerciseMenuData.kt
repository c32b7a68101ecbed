package com.renvenia.provider.dal.net.http.entity.exercise

import java.io.Serializable

/**
 * @Description 每日练习实体类
 */
data class ExerciseMenuData(
    /**
     * 试卷详情
     */
    val list: ArrayList<ExerciseMenuEntity>?,
    /**
     * 筛选项
     */
    val filter: List<List<ExerciseFilterEntity>>?
) : Serializable
