/*
 * Binds one home line entity to a HomeAutoSizePicRowView, looking it up by its position within the
 * sub-source; the row's height and name flag are applied before its title and items are passed on.
 */
package com.dalsaria.education.ui.main.home.autosize

import android.view.ViewGroup
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class AutoSizePicRowHolder(parent: ViewGroup, private val dataSource: com.wangjie.seizerecyclerview.adapter.BaseSubAdapter<HomeLineEntity>) : BaseViewHolder(HomeAutoSizePicRowView(parent.context)) {
    private var rowView: HomeAutoSizePicRowView = itemView as HomeAutoSizePicRowView
    override fun onBindViewHolder(viewHolder: BaseViewHolder?, position: SeizePosition) {
        // When getItem yields null nothing is bound, so the row keeps whatever it showed before.
        dataSource.getItem(position.subSourcePosition)?.let {
            rowView.updateRow(it.hasName == 1, it.height)
            rowView.bindLine(it.title, it.items, position.subSourcePosition, it)
        }
    }
}
