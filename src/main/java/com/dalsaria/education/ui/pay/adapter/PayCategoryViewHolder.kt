/*
 * Recycler view holder showing one VIP package category in a VipPayCategoryView, with the click
 * listener set once when the holder is built.
 */
package com.dalsaria.education.ui.pay.adapter

import android.view.ViewGroup
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.pay.view.VipPayCategoryView
import com.renvenia.provider.dal.net.http.response.pay.PayVipListData
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class PayCategoryViewHolder(parent: ViewGroup, private val dataSource: BaseListAdapter<PayVipListData>, private val listener: VipPayCategoryView.OnVipPayCategoryItemListener) :
        BaseViewHolder(VipPayCategoryView(parent.context)) {

    private val categoryItemView: VipPayCategoryView = itemView as VipPayCategoryView

    init {
        categoryItemView.setOnVipPayCategoryItemListener(listener)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: SeizePosition) {
        // Items come from the shared adapter by their index within this source; the category must
        // not be null, or the !! throws, and the same index is passed to the view with it.
        val item = dataSource.getItem(position.subSourcePosition) as PayVipListData
        categoryItemView.bindData(item.category!!, position.subSourcePosition)
    }
}
