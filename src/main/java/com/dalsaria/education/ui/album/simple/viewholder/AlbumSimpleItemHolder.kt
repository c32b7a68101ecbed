package com.dalsaria.education.ui.album.simple.viewholder

import android.view.ViewGroup
import com.dalsaria.education.common.view.BaseBigVideoItemView
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.xfunc.functions.Action1
import com.dalsaria.xfunc.util.NullCheck
import com.renvenia.provider.dal.net.http.entity.album.AlbumSimpleItemEntity
import com.renvenia.provider.support.router.Router
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

/**
 * Wraps a newly built BaseBigVideoItemView as the item view, so every holder owns exactly one such
 * view.
 */
class AlbumSimpleItemHolder(parent: ViewGroup,private val adapter: BaseListAdapter<AlbumSimpleItemEntity>) : BaseViewHolder(BaseBigVideoItemView(parent.context)),
    BaseBigVideoItemView.OnBaseBigVideoItemViewListener {
    /**
     * Safe cast: the constructor always passes a BaseBigVideoItemView as itemView.
     */
    private val videoView = itemView as BaseBigVideoItemView

    init {
        // Registers this holder once, so later clicks reach onItemClick without rebinding a
        // listener.
        videoView.setOnBaseVideoItemViewListener(this)
    }

    override fun onBindViewHolder(seizeAdapter: BaseViewHolder?, position: SeizePosition) {
        // Looks up by subSourcePosition, not the overall position; when getItemSafe returns null,
        // the old content stays on the view.
        adapter.getItemSafe(position.subSourcePosition)?.run {
            videoView.bindData(image.orEmpty(), title.orEmpty(), tag)
        }
    }

    override fun onItemClick() {
        // Runs only when getSeizePosition() returns a position; a holder with no position ignores the click.
        NullCheck.ifPresent(getSeizePosition(), object : Action1<SeizePosition>{
            override fun call(position: SeizePosition) {
                // Reads the item again at click time, so the route follows the current data; if
                // the item is gone, nothing opens.
                adapter.getItemSafe(getSeizePosition().subSourcePosition)?.run {
                    Router.route(videoView.context,jumpConfig)
                }
            }

        })
    }
}
