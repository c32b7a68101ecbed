/*
 * Flattens the VIP info response into one display list. When vipList has entries, it adds a title
 * and a single VIP block. When orderList has entries, it adds a title followed by each order.
 */
package com.dalsaria.education.ui.record

import com.dalsaria.education.ui.record.model.RecordTitleComb
import com.dalsaria.education.ui.record.model.RecordVipInfoComb
import com.renvenia.provider.dal.net.http.entity.record.BaseRecordEntity
import com.renvenia.provider.dal.net.http.entity.record.RecordItemType
import com.renvenia.provider.dal.net.http.response.record.RecordVipInfoData
import io.reactivex.functions.Function

/**
 * 把会员信息和购买记录转换为带标题的记录列表
 */
internal object VipInfoToRecordList : Function<RecordVipInfoData, List<BaseRecordEntity>> {

    override fun apply(data: RecordVipInfoData): List<BaseRecordEntity> {
        val list: MutableList<BaseRecordEntity> = mutableListOf()
        if (data.vipList?.isNotEmpty() == true) {
            list.add(RecordTitleComb("会员信息", RecordItemType.RECORD_TITLE.code))
            // toMutableList gives the VIP block its own list, separate from the response's list.
            list.add(RecordVipInfoComb(data.vipList.toMutableList(), RecordItemType.RECORD_VIP_INFO.code))
        }
        if (data.orderList?.isNotEmpty() == true) {
            list.add(RecordTitleComb("购买记录", RecordItemType.RECORD_TITLE.code))
            // Orders are tagged in place on the response's own entities. For example, two VIP
            // entries and three orders give six items: title, VIP block, title and the three
            // orders. A null or empty list drops its section, so both empty gives an empty list.
            data.orderList.forEach {
                it.recordType = RecordItemType.RECORD_PAY_VIP.code
                list.add(it)
            }
        }
        return list.toList()
    }

}
