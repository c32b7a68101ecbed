/*
 * Binds one brand menu entry to a list cell. The holder creates a BrandDetailMenuItemView as its
 * item view, and each bind looks up the entity at the cell's sub-source position in the adapter
 * and hands it to that view.
 */
package com.dalsaria.education.ui.brand.menu

import android.view.ViewGroup
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.brand.view.BrandDetailMenuItemView
import com.renvenia.provider.dal.net.http.entity.brand.BrandDetailMenuEntity
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class BrandDetailMenuViewHolder(parent: ViewGroup, seizeAdapter: BaseListAdapter<BrandDetailMenuEntity>) : BaseViewHolder(BrandDetailMenuItemView(parent.context)) {

    private val menuView: BrandDetailMenuItemView = itemView as BrandDetailMenuItemView
    private val seizeAdapter: BaseListAdapter<BrandDetailMenuEntity> = seizeAdapter
    override fun onBindViewHolder(holder: BaseViewHolder?, seizePosition: SeizePosition?) {
        val entity = seizeAdapter.getItemSafe(seizePosition!!.getSubSourcePosition())
        // When getItemSafe gives back null, the bind stops here and the view keeps whatever entry
        // it last showed.
        entity ?: return
        menuView.setData(entity)
    }
}
