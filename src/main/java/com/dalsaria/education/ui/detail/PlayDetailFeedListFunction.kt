/*
 * Pulls the feed list out of a play-detail root response, as the map step ahead of flattening.
 */
package com.dalsaria.education.ui.detail

import com.renvenia.provider.dal.net.http.entity.play.PlayDetailFeed
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailRoot

internal object PlayDetailFeedListFunction : (PlayDetailRoot) -> List<PlayDetailFeed> {
    override fun invoke(p1: PlayDetailRoot): List<PlayDetailFeed> {
        return p1.playDetailFeedList
    }
}
