/*
 * Binds one VIP entry from the shared sub-adapter into a MyCourseVipItemView. The item view is
 * created for each holder, and its selection listener is set once in init. On bind, the entry is
 * looked up by sub-source position.
 */
package com.dalsaria.education.ui.mycourse.vip

import android.view.ViewGroup
import com.dalsaria.education.ui.mycourse.view.MyCourseVipItemView
import com.renvenia.provider.dal.net.http.response.mycourse.MyCourseVipResponse
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class MyCourseVipHolder(
    group: ViewGroup,
    private val dataSource: com.wangjie.seizerecyclerview.adapter.BaseSubAdapter<MyCourseVipResponse.VipItemData>,
    listener: MyCourseVipItemView.ItemSelectListener
) : BaseViewHolder(MyCourseVipItemView(group.context)) {

    private val vipItemView: MyCourseVipItemView = itemView as MyCourseVipItemView

    init {
        vipItemView.setItemSelectListener(listener)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: SeizePosition?) {
        val data = dataSource.getItem(position!!.subSourcePosition)
        if (data != null) {
            // indexOf returns the first equal element's index, which can differ from
            // subSourcePosition when the list has duplicates.
            vipItemView.bind(data, dataSource.list.indexOf(data))
        }
    }

}
