/*
 * Creates a RecommendItemHolder for each recommendation row of the inner horizontal list. Each
 * holder gets the same adapter, whose list it reads by position at bind and click time.
 */
package com.dalsaria.education.ui.detail.feed.recommend

import android.content.Context
import android.view.ViewGroup
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailRecommend
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory

class RecommendAdapterFactory(
        context: Context,
        private val adapter: BaseListAdapter<PlayDetailRecommend>
) : SeizeItemFactory(context) {

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        return RecommendItemHolder(parent, adapter)
    }

}
