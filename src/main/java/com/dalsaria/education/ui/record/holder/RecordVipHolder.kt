/*
 * Displays one VIP order record by handing the RecordOrderInfoEntity at subSourcePosition to a
 * RecordVipItemView, and provides a builder for show statistics; the holder itself sets no click
 * listener and calls no statistics.
 */
package com.dalsaria.education.ui.record.holder

import android.view.ViewGroup
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.record.RecordActivity
import com.dalsaria.education.ui.record.view.RecordVipItemView
import com.dalsaria.statistics.bean.DataBean
import com.renvenia.provider.dal.net.http.entity.record.BaseRecordEntity
import com.renvenia.provider.dal.net.http.entity.record.RecordOrderInfoEntity
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class RecordVipHolder(parent: ViewGroup, private val dataList: BaseListAdapter<BaseRecordEntity>) : BaseViewHolder(RecordVipItemView(parent.context)) {

    private val vipItemView: RecordVipItemView = itemView as RecordVipItemView

    override fun onBindViewHolder(holder: BaseViewHolder, seizePosition: SeizePosition) {
        // The item must be a RecordOrderInfoEntity; another record subtype at this position makes
        // the cast throw.
        val recordOrderInfoEntity = dataList.getItem(seizePosition.subSourcePosition) as RecordOrderInfoEntity
        vipItemView.setData(recordOrderInfoEntity)
    }

    companion object ShowStats {

        /**
         * Builds a show event rather than a click, with null fields and a missing selected menu
         * turned into empty strings. The position is used whole as model_position, and
         * content_position is always "0", so position 3 gives 3 and 0.
         */
        fun buildStats(recordOrderInfoEntity: RecordOrderInfoEntity, context: RecordActivity, pisition: Int): DataBean? {
            val dataBean = DataBean("show", "history")
            dataBean.map.put("grades_id", recordOrderInfoEntity.gradeId ?: "")
            dataBean.map.put("grades_name", recordOrderInfoEntity.gradeName ?: "")
            dataBean.map.put("menu_id", context.selectedMenu?.id ?: "")
            dataBean.map.put("menu_name", context.selectedMenu?.name ?: "")
            dataBean.map.put("content_id", recordOrderInfoEntity.id ?: "")
            dataBean.map.put("content_name", recordOrderInfoEntity.goodsTitle ?: "")
            dataBean.map.put("model_position", pisition.toString())
            dataBean.map.put("content_position", "0")
            return dataBean
        }
    }
}
