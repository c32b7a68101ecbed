/*
 * Builds a scrollable RowView of HomeLineEntity rows and supplies the inner RecyclerView adapter
 * that creates a MainTopRecOneView for each cell. The init block sets scrolling, the adapter, a
 * height of 368 and a horizontal margin of -28 before calling updateRecycler. Each bind looks up
 * the entity at that position in items. It passes navId and rowId to the cell, then the entity and
 * modelPosition to bindEntity.
 */
package com.dalsaria.education.ui.main.adapter.toprec.one

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.dalsaria.education.common.view.RowView
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import com.renvenia.provider.dal.util.collection.CollectionUtils

class MainTopRecOneAdapter(context: Context) : RowView<HomeLineEntity>(context) {
    init {
        setScrollable(true)
        // Assigning ItemAdapter here routes every cell creation and bind of this row through the
        // inner class below.
        adapter=ItemAdapter()
        recyclerHeight=368
        setHorizontalMargin(-28)
        // This runs last, after the adapter, height and margin already hold their values for this
        // row.
        updateRecycler()
    }
    fun setRowIdAndHeight(rowId: String?, height: Int) {
    }

    inner class ItemAdapter : RowAdapter() {
        private var navId: String? = null

        private var rowId: String? = null
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return RowViewHolder(MainTopRecOneView(parent.context))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // A null lookup skips the bind, so the cell keeps whatever it showed before.
            val rowEntity = CollectionUtils.getOrNull(items, position)
            if(rowEntity != null) {
                val view=holder.itemView
                // The type check guards the calls below, because only views made in
                // onCreateViewHolder have setNavId, setRowId and bindEntity.
                if (view is MainTopRecOneView){
                    (view).setNavId(navId)
                    (view).setRowId(rowId)
                    (view).bindEntity(rowEntity,modelPosition)
                }
            }
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            super.onViewRecycled(holder)
        }
    }
}
