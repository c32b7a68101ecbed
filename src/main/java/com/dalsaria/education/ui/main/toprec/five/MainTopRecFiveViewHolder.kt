/*
 * Holds a MainTopRecFiveRowView for a sub-adapter of HomeLineEntity. Each bind fetches the line at
 * the sub-source position and passes it to the row as a one-element list, along with its title and
 * position.
 */
package com.dalsaria.education.ui.main.toprec.five

import android.view.ViewGroup
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder
import java.util.ArrayList

internal class MainTopRecFiveViewHolder(group: ViewGroup, private val entities: com.wangjie.seizerecyclerview.adapter.BaseSubAdapter<HomeLineEntity>) : BaseViewHolder(MainTopRecFiveRowView(group.context)) {
    private val rowView: MainTopRecFiveRowView

    init {
        // The cast holds because the constructor always passes a MainTopRecFiveRowView as the item
        // view.
        rowView = itemView as MainTopRecFiveRowView
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: SeizePosition) {
        val line = entities.getItem(position.subSourcePosition)
        line?.let {
            rowView.setIdAndHeight(it.id, it.height)
            val items = ArrayList<HomeLineEntity>()
            items.add(it)
            rowView.bindLine(it.title, items, position.subSourcePosition,it)
        }
    }
}
