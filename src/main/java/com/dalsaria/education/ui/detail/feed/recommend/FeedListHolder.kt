/*
 * Shows one feed item's recommendations as a horizontal row nested in the outer detail list. The
 * constructor builds the inner recycler view and its single-type adapter once. Each bind then
 * fetches the feed item from the outer adapter and replaces the inner list with that item's
 * PlayDetailRecommend entries.
 */
package com.dalsaria.education.ui.detail.feed.recommend

import android.view.ViewGroup
import com.dalsaria.education.common.view.leanback.common.DalsariaHorizontalRecyclerView
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.detail.feed2.PlayDetailFeedAdapter
import com.dalsaria.education.util.screen.ScreenAdapter
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailRecommend
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class FeedListHolder(
        group: ViewGroup,
        private val feedAdapter: PlayDetailFeedAdapter
) : BaseViewHolder(DalsariaHorizontalRecyclerView(group.context)) {
    private val recommendAdapter: BaseListAdapter<PlayDetailRecommend> = BaseListAdapter()

    init {
        val rv = itemView as DalsariaHorizontalRecyclerView
        rv.setGonPaddingLeft(115)
        ScreenAdapter.setScaledLayoutMargins(rv, -1, 438, 0, 0, 115, 0)
        rv.setItemMargin(ScreenAdapter.scaleWidth(50))
        // Turning off clipping lets children draw outside the row's bounds and padding.
        rv.setClipChildren(false)
        rv.setClipToPadding(false)

        recommendAdapter.setItemTypeGetter(RecommendTypeMapper())
        recommendAdapter.register(
                RecommendTypeMapper.TYPE_RECOMMEND,
                RecommendAdapterFactory(itemView.context, recommendAdapter)
        )
        // The inner adapter is attached to rv, but rv displays the wrapper built around it.
        val adapterWrapper = AdapterWrapper.wrap(recommendAdapter)
        recommendAdapter.attachRecyclerView(rv)
        rv.setAdapter(adapterWrapper)

    }

    override fun onBindViewHolder(holder: BaseViewHolder, seizePosition: SeizePosition) {
        val feed = feedAdapter.getItemSafe(seizePosition.subSourcePosition)
        // A null feed item leaves the previous inner list in place.
        if (feed != null) {
            recommendAdapter.setList(feed.getItemList(PlayDetailRecommend::class.java))
            recommendAdapter.notifyDataSetChanged()
        }
    }
}
