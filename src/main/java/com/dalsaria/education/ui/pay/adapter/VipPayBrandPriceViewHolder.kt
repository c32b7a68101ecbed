/*
 * Recycler view holder showing one VIP price option in a VipPayPriceView; the item listener is
 * attached once in init, so rebinding only swaps the data.
 */
package com.dalsaria.education.ui.pay.adapter

import android.view.ViewGroup
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.pay.view.VipPayPriceView
import com.renvenia.provider.dal.net.http.entity.pay.PayVipPriceEntity
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class VipPayBrandPriceViewHolder(parent: ViewGroup, private val dataSource: BaseListAdapter<PayVipPriceEntity>, private val listener: VipPayPriceView.OnVipPayPriceItemListener) :
        BaseViewHolder(VipPayPriceView(parent.context)) {

    private val priceItemView: VipPayPriceView = itemView as VipPayPriceView


    init {
        priceItemView.setOnVipPayPriceItemListener(listener)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: SeizePosition) {
        // The item is cast to PayVipPriceEntity and bound with its index within this data source,
        // not the overall list position.
        val item = dataSource.getItem(position.subSourcePosition) as PayVipPriceEntity
        priceItemView.bindData(item, position.subSourcePosition)
    }
}
