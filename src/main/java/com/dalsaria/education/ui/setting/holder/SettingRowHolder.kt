/*
 * Holds one SettingRowView, a titled horizontal list of setting items, and passes the item
 * listener in at construction. Each bind fetches the row model at the position's sub-source index
 * and lets the row view refill its own inner adapter.
 */
package com.dalsaria.education.ui.setting.holder

import android.view.ViewGroup
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.setting.model.SettingRowModel
import com.dalsaria.education.ui.setting.widget.SettingItemView
import com.dalsaria.education.ui.setting.widget.SettingRowView
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class SettingRowHolder(
        parent: ViewGroup,
        private val seizeAdapter: BaseListAdapter<SettingRowModel>,
        private val listener: SettingItemView.SettingItemListener?)
    : BaseViewHolder(SettingRowView(parent.context)) {
    private val rowView: SettingRowView

    init {
        this.rowView = itemView as SettingRowView
        this.rowView.setSettingItemListener(listener)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, seizePosition: SeizePosition) {
        val model = seizeAdapter.getItemSafe(seizePosition.subSourcePosition)
        // When no model exists at that index, the row keeps its previous content.
        if (model != null) rowView.setData(model)
    }
}
