/*
 * Displays one order record by fetching the entity at subSourcePosition from the shared record
 * list on each bind and handing it whole to a RecordOrderSingleItemView.
 */
package com.dalsaria.education.ui.record.holder

import android.view.ViewGroup
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.record.view.RecordOrderSingleItemView
import com.renvenia.provider.dal.net.http.entity.record.BaseRecordEntity
import com.renvenia.provider.dal.net.http.entity.record.RecordOrderInfoEntity
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class RecordPayHolder(parent: ViewGroup, private val dataList: BaseListAdapter<BaseRecordEntity>) : BaseViewHolder(RecordOrderSingleItemView(parent.context)) {

    private val payItemView: RecordOrderSingleItemView = itemView as RecordOrderSingleItemView

    override fun onBindViewHolder(holder: BaseViewHolder, seizePosition: SeizePosition) {
        // The item must be a RecordOrderInfoEntity; another record subtype at this position makes
        // the cast throw.
        val recordOrderInfoEntity = dataList.getItem(seizePosition.subSourcePosition) as RecordOrderInfoEntity
        payItemView.setData(recordOrderInfoEntity)
    }
}
