/*
 * Binds one RecordMenuEntity from the menu adapter into a RecordMenuItemView, looking the entity
 * up by the position's subSourcePosition on every bind; the holder sets no click listener of its
 * own.
 */
package com.dalsaria.education.ui.record.holder

import android.view.ViewGroup
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.record.view.RecordMenuItemView
import com.dalsaria.education.ui.record.model.RecordMenuEntity
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class RecordMenuHolder(parent: ViewGroup, private val menuData: BaseListAdapter<RecordMenuEntity>) : BaseViewHolder(RecordMenuItemView(parent.context)) {

    private val menuItemView: RecordMenuItemView = itemView as RecordMenuItemView

    override fun onBindViewHolder(holder: BaseViewHolder, seizePosition: SeizePosition) {
        val entity = menuData.getItem(seizePosition.subSourcePosition)
        menuItemView.setData(entity)
    }
}
