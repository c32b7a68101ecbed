/*
 * A zip function that pairs the finished view-model list with the other-info response in one
 * ZipData, so the results of both requests travel together.
 */
package com.dalsaria.education.ui.detail

import com.dalsaria.education.ui.detail.vm.PlayDetailFeedVM
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailOtherInfo
import io.reactivex.functions.BiFunction

internal object ZipCombiner : BiFunction<List<PlayDetailFeedVM>, PlayDetailOtherInfo, PlayDetailPresenter.ZipData> {
    override fun apply(t1: List<PlayDetailFeedVM>, t2: PlayDetailOtherInfo): PlayDetailPresenter.ZipData {
        return PlayDetailPresenter.ZipData(t1, t2)
    }
}
