/*
 * Hosts one TopRecAdapter row inside a seize recycler. On bind it fetches the HomeLineEntity at
 * the sub-source position and passes it to the row as a one-element list. The whole line therefore
 * becomes a single TopRecZeroView cell.
 */
package com.dalsaria.education.ui.main.toprec.zero

import android.view.ViewGroup
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class TopRecRowHolder(viewGroup: ViewGroup, private val dataSource: com.wangjie.seizerecyclerview.adapter.BaseSubAdapter<HomeLineEntity>) :
        BaseViewHolder(TopRecAdapter(viewGroup.context)) {
    /**
     * itemView is the TopRecAdapter built in the constructor call, so this cast holds.
     */
    private val rowView: TopRecAdapter = itemView as TopRecAdapter

    override fun onBindViewHolder(holder: BaseViewHolder?, position: SeizePosition) {
        // A null item skips the bind, and the row keeps whatever it showed before.
        dataSource.getItem(position.subSourcePosition)?.run {
            rowView.setLineInfo(id, height)
            // The line itself is the only list element; its own items fill the four pictures of
            // one cell.
            val list = ArrayList<HomeLineEntity>()
            list.add(this)
            rowView.bindLine(title, list, position.subSourcePosition, this)
        }
    }
}
