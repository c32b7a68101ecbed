/*
 * Renders one exit-screen recommendation as a BaseVideoItemView and routes when it is clicked. The
 * holder builds its own item view from the parent's context and registers itself as that view's
 * listener. On bind it fills the image path, name and tag from the adapter item at the sub-source
 * position. On a click it looks the item up again, routes to its jump config and then notifies the
 * optional ClickListener.
 */
package com.dalsaria.education.ui.main.exit.recommend

import android.view.ViewGroup
import com.dalsaria.education.common.view.BaseVideoItemView
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.xfunc.functions.Action1
import com.dalsaria.xfunc.util.NullCheck
import com.renvenia.provider.dal.net.http.entity.main.exit.ExitRecommendItemEntity
import com.renvenia.provider.support.router.Router
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class ExitRecommendViewHolder(group: ViewGroup, private val seizeAdapter: BaseListAdapter<ExitRecommendItemEntity>) : BaseViewHolder(BaseVideoItemView(group.context)), BaseVideoItemView.OnBaseVideoItemViewListener {

    private val videoItemView: BaseVideoItemView
    private var clickListener: ClickListener? = null

    init {
        videoItemView = itemView as BaseVideoItemView
        videoItemView.setOnBaseVideoItemViewListener(this)
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: SeizePosition) {
        // If the adapter has no item at this position, it returns without binding and the view
        // keeps its previous content.
        val entity = seizeAdapter.getItem(position.subSourcePosition) ?: return
        val imagePath = entity.imagePath
        val name = entity.name
        videoItemView.bindData(imagePath, name, entity.tag)
    }

    override fun onItemClick() {
        NullCheck.ifPresent(getSeizePosition(), object : Action1<SeizePosition> {
            override fun call(position: SeizePosition) {
                // A missing item at the current position ends the click without routing or
                // notifying the listener.
                val entity = seizeAdapter.getItemSafe(getSeizePosition().subSourcePosition) ?: return
                Router.route(videoItemView.context, entity.jumpConfig)
                if (clickListener != null) {
                    clickListener!!.onClick()
                }
            }
        })
    }

    fun setClickListener(listener: ClickListener?) {
        this.clickListener = listener
    }

    interface ClickListener {
        fun onClick()
    }
}
