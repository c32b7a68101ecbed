/*
 * Shows a scrollable row whose inner adapter draws each HomeLineEntity in its items as a
 * TopRecRowView of picture tiles. LineViewHolder fills the row through setIdAndHeight and
 * bindLine, while the fixed height and margin are set in init.
 */
package com.dalsaria.education.ui.main.toprec.line

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.dalsaria.education.common.view.RowView
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import com.renvenia.provider.dal.util.collection.CollectionUtils

/** 单独行的
 * 入口items 为空场景 没加保护
 */
class LineAdapter(context: Context) : RowView<HomeLineEntity>(context) {

    init {
        this.isScrollable = true
        this.setAdapter(ItemAdapter())
        setRecyclerHeight(480)
        horizontalMargin = -28
        updateRecycler()
    }

    /**
     * The body is empty, so the id and height passed in by LineViewHolder change nothing, and the
     * row height stays at the 480 set in init.
     */
    fun setIdAndHeight(id: String?, height: Int) {
    }

    inner class ItemAdapter : RowAdapter() {

        private var navId: String? = null
        private var rowId: String? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val rowView = TopRecRowView(parent.context)
            return RowViewHolder(rowView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // A null item skips binding, so the holder keeps whatever it last showed.
            val itemData = CollectionUtils.getOrNull(items, position)
            if (itemData != null){
                // onCreateViewHolder only creates TopRecRowView, so this check passes for every
                // holder this adapter made.
                if (holder.itemView is TopRecRowView){
                    val recRowView = holder.itemView as TopRecRowView
                    recRowView.setNavId(navId)
                    recRowView.setRowId(rowId)
                    recRowView.bind(itemData, modelPosition)
                }
            }
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            super.onViewRecycled(holder)
        }
    }
}
