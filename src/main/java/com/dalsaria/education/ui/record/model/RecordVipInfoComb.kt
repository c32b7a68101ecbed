package com.dalsaria.education.ui.record.model

import com.renvenia.provider.dal.net.http.entity.record.BaseRecordEntity
import com.renvenia.provider.dal.net.http.entity.record.RecordVipInfoEntity

/**
 * VIP 信息列表组合类
 */
data class RecordVipInfoComb(
    val list: MutableList<RecordVipInfoEntity>, //列表内容
    val type: Int // viewType
) : BaseRecordEntity(type, false)
