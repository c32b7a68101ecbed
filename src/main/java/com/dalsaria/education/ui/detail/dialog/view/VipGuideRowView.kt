/*
 * A scrollable row that shows VIP guide items as PlayVipGuideItemView cells for VipGuideDialog.
 * init gives the base RowView a fixed recycler size, a negative horizontal margin and a focus
 * scroll strategy, then installs its own adapter. setDataList passes items to the base class and
 * scrolls back to the first.
 */
package com.dalsaria.education.ui.detail.dialog.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.ViewGroup
import com.dalsaria.education.common.view.RowView
import com.dalsaria.education.ui.detail.dialog.VipGuideDialog
import com.renvenia.provider.dal.net.http.response.detail.PlayVipGuideResponse
import com.renvenia.provider.dal.util.collection.CollectionUtils

/**
 *
 * @desc VipGuideDialog 中的RowView
 */

class VipGuideRowView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RowView<PlayVipGuideResponse.VipItemData>(context, attrs, defStyleAttr) {

    /**
     * Used as the click listener of each cell when it binds. Set it before items bind, or the
     * cells get null.
     */
    private var parent: VipGuideDialog? = null

    /**
     * Not named adapter, which would clash with an adapter member of the base class.
     */
    private val guideAdapter: VipGuideAdapter

    init {
        recyclerHeight = 460
        setScrollable(true)
        guideAdapter = VipGuideAdapter()
        setAdapter(guideAdapter)
        horizontalMargin = -120

        updateRecycler()
        recyclerView.setGonSize(960, 460)
        recyclerView.setGonPadding(0)
        recyclerView.setInterval(150)
        recyclerView.setFocusScrollStrategy(1)
    }

    fun setDataList(dataList: List<PlayVipGuideResponse.VipItemData>?) {
        // A null or empty list returns early and leaves the previous items in place.
        if (CollectionUtils.isEmpty(dataList)) {
            return
        }
        super.updateTitleAndItems("", dataList)
        recyclerView.scrollToPosition(0)

    }

    fun setParent(parent: VipGuideDialog?) {
        this.parent = parent
    }

    inner class VipGuideAdapter : RowAdapter() {
        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
            val vipGuideItemView = viewHolder.itemView as PlayVipGuideItemView
            vipGuideItemView.setData(items[i])
            vipGuideItemView.setOnVipGuideItemClickListener(parent)
            super.onBindViewHolder(viewHolder, i)
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
            return RowViewHolder(PlayVipGuideItemView(context))
        }

        override fun getItemViewType(i: Int): Int {
            // Each position gets its own view type, so a cell is never reused for a different
            // position.
            return i
        }

    }
}
