package com.dalsaria.education.ui.accountInfo.holder

import android.view.ViewGroup
import com.dalsaria.education.ui.accountInfo.AccountInfoActivity
import com.dalsaria.education.ui.accountInfo.view.AccountVipItemView
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.c

class AccountVipViewHolder(parent: ViewGroup, private var dataSource: com.wangjie.seizerecyclerview.f.c<AccountInfoActivity.VipGradeItem>, activity: AccountInfoActivity) : c(AccountVipItemView(parent.context)) {
    private var vipView = itemView as AccountVipItemView

    /**
     * The holder works with the sub-source position; the same index is passed on to the view,
     * which uses 0 to decide where UP goes.
     */
    override fun a(holder: c?, position: SeizePosition?) {
        // A missing item at that position leaves the view with its previous binding.
        dataSource.i(position!!.subSourcePosition)?.let {
            vipView.bind(it.isBigVip, it.vipData, it.nextVipData, position.subSourcePosition)
        }
    }

}
