package com.renvenia.provider.dal.net.http.entity.classify

import java.io.Serializable

/**
 * 细类过滤数据集
 */
data class ClassifyMenuData(
    val list: List<ClassifyMenuEntity>?,
    val filter: List<List<ClassifyFilterEntity>>?,
    val grade_id: String?,
    val grade_name: String?,
    val categoryName: String?
) : Serializable
