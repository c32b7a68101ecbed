/*
 * Builds the view holder for the play detail header row in a multi-type list. Every holder it
 * creates receives the same feed adapter and header listener passed in here. The factory keeps no
 * other state, so one instance can serve every header row.
 */
package com.dalsaria.education.ui.detail.feed.header

import android.content.Context
import android.view.ViewGroup
import com.dalsaria.education.ui.detail.feed2.PlayDetailFeedAdapter
import com.dalsaria.education.ui.detail.view.PlayDetailHeaderView
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory

class PlayDetailHeaderAdapterFactory(
        context: Context,
        private val feedAdapter: PlayDetailFeedAdapter,
        private val headerListener: PlayDetailHeaderView.PlayDetailHeaderListener
) : SeizeItemFactory(context) {

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        return PlayDetailHeaderViewHolder(parent, feedAdapter, headerListener)
    }

}
