package com.dalsaria.education.ui.record.model

import java.io.Serializable

/**
 * 学习记录左侧菜单实体类
 */
data class RecordMenuEntity(
        val id: String,
        val name: String,
        var type: String = "1",
        val hasChild: Boolean,
        val isAllowDel: Boolean,
        var isSelect: Boolean = false//选中状态
) : Serializable
