/*
 * Maps every recommendation to the same view type. FeedListHolder registers its factory under this
 * same constant, so the two must match.
 */
package com.dalsaria.education.ui.detail.feed.recommend

import com.renvenia.provider.dal.net.http.entity.play.PlayDetailRecommend
import com.wangjie.seizerecyclerview.function.Func

/**
 * 推荐列表只有一种条目类型
 */
internal class RecommendTypeMapper : Func<PlayDetailRecommend, Int> {
    override fun call(recommend: PlayDetailRecommend): Int {
        return TYPE_RECOMMEND
    }

    companion object {
        const val TYPE_RECOMMEND = -214340
    }
}
