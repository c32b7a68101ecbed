package com.dalsaria.education.ui.detail.feed.recommend

import android.content.Context
import android.view.ViewGroup
import com.dalsaria.education.ui.detail.feed2.PlayDetailFeedAdapter
import com.wangjie.seizerecyclerview.c
import com.wangjie.seizerecyclerview.f.d

class FeedListFactory(context: Context,
                      private val feedAdapter: PlayDetailFeedAdapter
) : d(context) {


    /**
     * Each feed row builds its own horizontal list and inner adapter.
     */
    override fun a(parent: ViewGroup): c {
        return FeedListHolder(parent, feedAdapter)
    }

}
