/*
 * Binds one seize-recycler slot by fetching the HomeLineEntity at the sub-source position and
 * handing it to a LineAdapter row as a one-element list, together with its title.
 */
package com.dalsaria.education.ui.main.toprec.line

import android.view.ViewGroup
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import com.wangjie.seizerecyclerview.SeizePosition

class LineViewHolder(itemViewParent: ViewGroup, private val dataSource: com.wangjie.seizerecyclerview.adapter.BaseSubAdapter<HomeLineEntity>) : com.wangjie.seizerecyclerview.BaseViewHolder(LineAdapter(itemViewParent.context)) {

    private val rowView = itemView as LineAdapter

    override fun onBindViewHolder(parentAdapter: com.wangjie.seizerecyclerview.BaseViewHolder, position: SeizePosition) {
        // A null item skips run, so the row keeps its previous content.
        dataSource.getItem(position.subSourcePosition)?.run {
            rowView.setIdAndHeight(id, height)
            rowView.bindLine(
                title,
                mutableListOf<HomeLineEntity>().apply {
                    // this@run is the entity itself, and the final this argument is also the
                    // entity, because it sits outside apply.
                    add(this@run)
                },
                position.subSourcePosition, this
            )
        }

    }
}
