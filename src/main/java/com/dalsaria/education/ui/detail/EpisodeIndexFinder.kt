/*
 * An Rx map step over the feed list: the return inside the lambda ends the whole scan at the first
 * episode row, so later episode rows are left unmarked.
 */
package com.dalsaria.education.ui.detail

import com.dalsaria.education.ui.detail.vm.PlayDetailFeedVM
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailItemType
import com.renvenia.provider.dal.net.http.entity.play.XESPlayerConfig
import io.reactivex.functions.Function

// Marks the playing stage on the episode list and returns its position, or -1
internal class EpisodeIndexFinder(private val config: XESPlayerConfig?) : Function<List<PlayDetailFeedVM>, Int> {

    override fun apply(t: List<PlayDetailFeedVM>): Int {
        (0 until t.size)
            .forEach { index ->
                t[index]
                    .takeIf { it.viewType == PlayDetailItemType.EPISODE.code }
                    ?.let {
                        // config must be non-null once an episode row is found; otherwise the !!
                        // throws.
                        it.setVideoPlaying(config!!.stage)
                        return index
                    }
            }
        return -1
    }
}
