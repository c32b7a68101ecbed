/*
 * Shows one home line as a scrollable row whose inner adapter creates a MainTopRecFiveView for
 * each position and binds it with the HomeLineEntity found at that position in items. The init
 * block sets scrolling, the adapter, recyclerHeight and horizontalMargin, and only then calls
 * updateRecycler.
 */
package com.dalsaria.education.ui.main.toprec.five

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.dalsaria.education.common.view.RowView
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import com.renvenia.provider.dal.util.collection.CollectionUtils

class MainTopRecFiveRowView @JvmOverloads constructor(
        context: Context
) : RowView<HomeLineEntity>(context) {

    init {
        isScrollable = true
        setAdapter(MainTopRecFiveRowAdapter())
        recyclerHeight = 480
        horizontalMargin = -28
        updateRecycler()
    }

    fun setIdAndHeight(navId: String?, height: Int) {

    }

    inner class MainTopRecFiveRowAdapter : RowView<HomeLineEntity>.RowAdapter() {
        private var navId: String? = null
        private var rowId: String? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return RowViewHolder(MainTopRecFiveView(parent.context))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // An empty or missing entry at this position leaves the holder as it was, with nothing
            // bound.
            val line = CollectionUtils.getOrNull(items, position)
            line?.let {
                val view = holder.itemView
                // onCreateViewHolder always builds a MainTopRecFiveView, so this check holds for
                // holders this adapter made.
                if (view is MainTopRecFiveView) {
                    view.setNavId(navId)
                    view.setRowId(rowId)
                    view.bind(it,modelPosition)
                }
            }
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            super.onViewRecycled(holder)
        }
    }
}
