/*
 * Creates one SettingItemView per holder, sizes it and wires the listener once. On each bind it
 * hands the view the item model at the position's sub-source index, together with the row type
 * that was fixed when the holder was built.
 */
package com.dalsaria.education.ui.setting.holder

import android.view.ViewGroup
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.setting.model.SettingItemModel
import com.dalsaria.education.ui.setting.widget.SettingItemView
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class SettingItemHolder(
        parent: ViewGroup,
        private val seizeAdapter: BaseListAdapter<SettingItemModel>,
        private val listener: SettingItemView.SettingItemListener?,
        private val rowType: String?)
    : BaseViewHolder(SettingItemView(parent.context)) {

    private val settingItemView: SettingItemView

    init {
        settingItemView = itemView as SettingItemView
        settingItemView.setGonSize(230, 80)
        settingItemView.setOnSettingItemListener(listener)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, seizePosition: SeizePosition) {
        // A null item skips binding, which leaves the previous item and row type in the view.
        val item = seizeAdapter.getItemSafe(seizePosition.subSourcePosition)
        if (item != null) {
            settingItemView.bindItem(item,rowType)
        }
    }
}
