/*
 * Renders one recommendation as a video item view and reacts to clicks on it. Binding reads the
 * item at the holder's sub-source position from the shared adapter and fills in image, title and
 * tag. A click looks the item up again and opens the transit screen with its id.
 */
package com.dalsaria.education.ui.detail.feed.recommend

import android.view.ViewGroup
import com.dalsaria.education.common.view.BaseVideoItemView
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.detail.JumpTransitActivity
import com.dalsaria.education.ui.thirdplay.dialog.event.PlayerSwitchDalnotra
import com.dalsaria.education.util.ChannelUtil
import com.dalsaria.xfunc.functions.Action1
import com.dalsaria.xfunc.util.NullCheck
import com.renvenia.provider.support.bus.EventBus as RxBus
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailRecommend
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class RecommendItemHolder(
        group: ViewGroup,
        private val adapter: BaseListAdapter<PlayDetailRecommend>
) : BaseViewHolder(BaseVideoItemView(group.context)), BaseVideoItemView.OnBaseVideoItemViewListener {
    private val videoItemView: BaseVideoItemView = itemView as BaseVideoItemView

    init {
        // The holder is its own view listener, so clicks on this view reach onItemClick.
        videoItemView.setOnBaseVideoItemViewListener(this)
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, seizePosition: SeizePosition) {
        val recommend = adapter.getItemSafe(seizePosition.subSourcePosition)
        if (recommend != null) {

            // A null image or title becomes an empty string; the tag is passed as is.
            videoItemView.bindData(recommend.img.orEmpty(), recommend.title.orEmpty(), recommend.tag)
        }
    }

    override fun onItemClick() {
        NullCheck.ifPresent(getSeizePosition(), Action1 {
            // The item is fetched at click time rather than captured at bind, so it follows the
            // holder's current position.
            val recommend = adapter.getItemSafe(
                    getSeizePosition().subSourcePosition
            )
            if (recommend != null) {
                JumpTransitActivity.Launcher.start(videoItemView.context, recommend.id, "")
                // 特定渠道下同时通知播放器切换到 dalnotra
                if (ChannelUtil.shouldSwitchToDalnotra()) RxBus.get().post(
                        PlayerSwitchDalnotra(
                                recommend.id
                        )
                )
            }
        })
    }
}
