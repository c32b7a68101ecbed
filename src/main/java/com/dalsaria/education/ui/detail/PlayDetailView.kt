/*
 * Declares the callbacks the play detail presenter drives on its screen. They switch between empty
 * and content states and show base info, feeds, single-purchase and VIP guide data, episode index,
 * follow state and play progress. Through the header listener it extends, the same screen also
 * handles PlayDetailHeaderView events.
 */
package com.dalsaria.education.ui.detail

import com.dalsaria.education.ui.detail.view.PlayDetailHeaderView
import com.dalsaria.education.ui.detail.vm.PlayDetailFeedVM
import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailBaseInfo
import com.renvenia.provider.dal.net.http.entity.video.detail.SingleBuyRoot
import com.renvenia.provider.dal.net.http.response.detail.PlayVipGuideResponse

interface PlayDetailView : BaseView, PlayDetailHeaderView.PlayDetailHeaderListener {

    /**
     * 显示错误视图
     */
    fun showEmptyView()

    /**
     * 显示内容
     */
    fun showContent()

    /**
     * 显示推荐视图
     */
    fun showFeed(feed: PlayDetailFeedVM)

    /**
     * 视频信息
     */
    fun showBaseInfo(info: PlayDetailBaseInfo)

    /**
     * 显示单片购买信息
     */
    fun showSingleBuy(singleBuy: SingleBuyRoot?)

    /**
     * 显示播放位置角标
     */
    fun showEpisodeIndex(index: Int?)

    /**
     * 显示是否关注
     * @param isFollowed Boolean 是否关注
     */
    fun showFollowState(isFollowed: Boolean)

    /**
     * 显示播放进度
     * @param progress Int 播放进度
     */
    fun showPlayProgress(progress: Int)

    /**
     * VIP信息
     */
    fun showVipGuideList(vipGuideList: List<PlayVipGuideResponse.VipItemData>?)

    /**
     * Takes the whole nullable feed list, while showFeed takes a single feed.
     */
    fun showFeedList(feedList: List<PlayDetailFeedVM>?)

    fun onRequestResumeVideoView()
}
