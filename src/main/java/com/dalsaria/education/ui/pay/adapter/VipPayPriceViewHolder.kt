/*
 * Holder for one VIP price option drawn by VipPayPriceView2, differing from the brand price holder
 * only in view class and listener type; the listener is set once at construction.
 */
package com.dalsaria.education.ui.pay.adapter

import android.view.ViewGroup
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.pay.view.VipPayPriceView2
import com.renvenia.provider.dal.net.http.entity.pay.PayVipPriceEntity
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class VipPayPriceViewHolder(parent: ViewGroup, private val dataSource: BaseListAdapter<PayVipPriceEntity>, private val listener: VipPayPriceView2.VipPayPriceListener) :
        BaseViewHolder(VipPayPriceView2(parent.context)) {

    private val priceItemView: VipPayPriceView2 = itemView as VipPayPriceView2

    init {
        priceItemView.setOnVipPayPriceItemListener(listener)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: SeizePosition) {
        // Binding uses the index within this data source, so the item and index handed to the view
        // match the adapter's own list.
        val item = dataSource.getItem(position.subSourcePosition) as PayVipPriceEntity
        priceItemView.bind(item, position.subSourcePosition)
    }
}
