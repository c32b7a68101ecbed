/*
 * Creates FeedListHolder rows for a multi-type list. Each row gets the shared outer feed adapter,
 * from which the holder reads its feed item by position when bound.
 */
package com.dalsaria.education.ui.detail.feed.recommend

import android.content.Context
import android.view.ViewGroup
import com.dalsaria.education.ui.detail.feed2.PlayDetailFeedAdapter
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory

class FeedListFactory(context: Context,
                      private val feedAdapter: PlayDetailFeedAdapter
) : SeizeItemFactory(context) {


    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        return FeedListHolder(parent, feedAdapter)
    }

}
