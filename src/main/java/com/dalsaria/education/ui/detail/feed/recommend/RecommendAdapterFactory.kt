package com.dalsaria.education.ui.detail.feed.recommend

import android.content.Context
import android.view.ViewGroup
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailRecommend
import com.wangjie.seizerecyclerview.c
import com.wangjie.seizerecyclerview.f.d

class RecommendAdapterFactory(
        context: Context,
        private val adapter: BaseListAdapter<PlayDetailRecommend>
) : d(context) {

    /**
     * Every holder shares the same list adapter and reads its items by position.
     */
    override fun a(parent: ViewGroup): c {
        return RecommendItemHolder(parent, adapter)
    }

}
