/*
 * Shows a horizontally scrolling row of HomeLineEntity items, each rendered as a TopRecZeroView.
 * The init block sets scrolling, the adapter, a recycler height of 468 and a horizontal margin of
 * -28 before calling updateRecycler. On bind, the inner adapter passes its ids and each entity to
 * the view.
 */
package com.dalsaria.education.ui.main.toprec.zero

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.dalsaria.education.common.view.RowView
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import com.renvenia.provider.dal.util.collection.CollectionUtils

internal class TopRecAdapter(context: Context) : RowView<HomeLineEntity>(context) {

    fun setLineInfo(id: String?, height: Int) {

    }

    init {
        setScrollable(true)
        setAdapter(ItemAdapter())
        setRecyclerHeight(468)
        setHorizontalMargin(-28)
        updateRecycler()
    }

    inner class ItemAdapter : RowAdapter() {
        private var navId: String? = null
        private var rowId: String? = null

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // getOrNull yields null for a position outside items, so nothing is bound. A holder
            // whose view is not a TopRecZeroView is also skipped.
            CollectionUtils.getOrNull(items, position)?.let { entity ->
                (holder.itemView as? TopRecZeroView)?.run {
                    this.setNavId(navId)
                    this.setRowId(rowId)
                    this.bind(entity, modelPosition)
                }
            }
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
            // Every holder created here wraps a new TopRecZeroView, so the cast in
            // onBindViewHolder matches for these holders.
            return RowViewHolder(TopRecZeroView(viewGroup.context))
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            super.onViewRecycled(holder)
        }
    }
}
