/*
 * Declares what the play detail screens call on their presenter. That covers loading details, play
 * progress and VIP items, toggling a collection, highlighting an episode and saving a play record,
 * all under ReleasableContract.
 */
package com.dalsaria.education.ui.detail

import com.dalsaria.education.ui.detail.vm.PlayDetailFeedVM
import com.dalsaria.mvparchitecture.contract.ReleasableContract
import com.renvenia.provider.dal.net.http.entity.play.XESPlayerConfig

/**
 * Contract of the play detail presenter: what the detail screens ask of it.
 */
interface PlayDetailBase : ReleasableContract {

    fun requestResumeVideoView()

    fun loadVipItems(mediaId: String?)

    fun loadPlayProgress(mediaDetailId: String?)

    fun loadPlayDetail(mediaDetailId: String)

    fun toggleCollect(mediaId: String, action: String)

    fun highlightEpisode(list: List<PlayDetailFeedVM>?, playerConfig: XESPlayerConfig?, needJump: Boolean)

    fun savePlayRecord(mediaDetailId: String, playerConfig: XESPlayerConfig, currentTime: Int, duration: Int)
}
