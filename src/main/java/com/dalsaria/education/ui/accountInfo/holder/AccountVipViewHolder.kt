/*
 * Wraps an AccountVipItemView as one row of the seize-recycler list and fills it from the
 * sub-adapter's data. The item at the sub-source position supplies the flag and the two VIP
 * records, and the position itself is passed along so the view can tell whether it is the first
 * row.
 */
package com.dalsaria.education.ui.accountInfo.holder

import android.view.ViewGroup
import com.dalsaria.education.ui.accountInfo.AccountInfoActivity
import com.dalsaria.education.ui.accountInfo.view.AccountVipItemView
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class AccountVipViewHolder(parent: ViewGroup, private var dataSource: com.wangjie.seizerecyclerview.adapter.BaseSubAdapter<AccountInfoActivity.VipGradeItem>, activity: AccountInfoActivity) : BaseViewHolder(AccountVipItemView(parent.context)) {
    private var vipView = itemView as AccountVipItemView

    override fun onBindViewHolder(holder: BaseViewHolder?, position: SeizePosition?) {
        // If the sub-adapter returns no item, the view keeps whatever it last showed; a null
        // position throws.
        dataSource.getItem(position!!.subSourcePosition)?.let {
            vipView.bind(it.hasVipData, it.vipData, it.nextVipData, position.subSourcePosition)
        }
    }

}
