/*
 * Wraps each feed entity in a new PlayDetailFeedVM, acting as the map step from feeds to view
 * models.
 */
package com.dalsaria.education.ui.detail

import com.dalsaria.education.ui.detail.vm.PlayDetailFeedVM
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailFeed
import io.reactivex.functions.Function

internal object FeedToViewModelMapper : Function<PlayDetailFeed, PlayDetailFeedVM> {
    override fun apply(t: PlayDetailFeed): PlayDetailFeedVM {
        return PlayDetailFeedVM(t)
    }
}
