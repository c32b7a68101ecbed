package com.renvenia.provider.dal.net.http.entity.classify

import java.io.Serializable

/**
 * 细类过滤模块
 */
data class ClassifyFilterEntity(
    val id: String?,
    val name: String?,
    val key: String?,
    var isSelect: Boolean
) : Serializable
