/*
 * A horizontally scrolling row of HomeAutoSizePicItemView tiles. updateRow sets the recycler
 * height and hands the name flag to the adapter. The adapter then overwrites each entity's height
 * with the recycler height, configures the tile, binds it and attaches click statistics.
 */
package com.dalsaria.education.ui.main.home.autosize

import android.content.Context
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.dalsaria.education.common.view.RowView
import com.dalsaria.education.R
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.statistics.config.StatisticsConfig
import com.renvenia.provider.dal.net.http.entity.main.home.HomeItemEntity
import com.renvenia.provider.dal.util.collection.CollectionUtils

class HomeAutoSizePicRowView : RowView<HomeItemEntity> {


    /**
     * Sets up the row once: scrolling, the tile adapter, a horizontal margin of -50, and a bold
     * white title.
     */
    constructor(context: Context) : super(context) {
        setScrollable(true)
        setAdapter(HomeAutoSizePicRowAdapter())
        setHorizontalMargin(-50)
        updateRecycler()
        titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        titleView.setTextColor(DisplayUtil.getColorById(R.color.white))
    }

    fun updateRow(hasName: Boolean, height: Int) {
        // Adds 60 for the title when names are shown, e.g. height 300 becomes 360; the tile's bind
        // then takes 60 back, leaving a 300 image.
        setRecyclerHeight(height + if (hasName) 60 else 0)
        updateRecycler()
        (adapter as HomeAutoSizePicRowView.HomeAutoSizePicRowAdapter).setHasName2(hasName)
    }

    inner class HomeAutoSizePicRowAdapter : RowView<HomeItemEntity>.RowAdapter() {
        private var hasName = false
        private var rowId: String? = null

        /**
         * Read only in onBindViewHolder, so it affects only tiles bound after this call.
         */
        fun setHasName2(hasName: Boolean) {
            this.hasName = hasName
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // An entry that getOrNull yields as null is skipped.
            val entity = CollectionUtils.getOrNull(items, position)
            entity?.let {
                // The shared entity is changed in place, so its height always reflects the latest
                // row height.
                it.height = recyclerHeight
                val itemView = position.let {
                    holder.itemView
                }
                if (itemView is HomeAutoSizePicItemView) {
                    // setHasName has to come before bind, because bind reads the name flag.
                    itemView.setHasName(hasName)
                    itemView.setRowId(rowId)
                    itemView.bind(it, position)
                    StatisticsConfig.bindViewData(holder.itemView, "dbjy_home_nav",
                            createClickStatistic(lineEntity, modelPosition, it, position)
                    )
                }
            }
        }

        override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return RowViewHolder(HomeAutoSizePicItemView(group.context))
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            super.onViewRecycled(holder)
        }
    }
}
