package com.dalsaria.education.ui.record.model

import com.renvenia.provider.dal.net.http.entity.record.BaseRecordEntity

/**
 * 标题条目组合类
 */
data class RecordTitleComb(
        val title: String, //标题
        val type:Int // viewType
) : BaseRecordEntity(type, false)
