/*
 * Shows one search result as a video card and handles taps on it. The holder builds its own
 * BaseVideoItemView and registers itself as that view's listener. Binding and clicks both read the
 * entity from the adapter at the sub-source position, so a missing item leaves the card as it was
 * and ignores the tap. A tap routes by the entity's jump config and then attaches click statistics
 * built by buildClickData.
 */
package com.dalsaria.education.ui.search.item

import android.view.ViewGroup
import com.dalsaria.education.common.view.BaseVideoItemView
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.search.SearchActivity
import com.dalsaria.statistics.bean.DataBean
import com.dalsaria.statistics.config.StatisticsConfig
import com.dalsaria.xfunc.util.NullCheck
import com.renvenia.provider.dal.net.http.entity.search.SearchResultEntity
import com.renvenia.provider.support.router.Router
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class SearchResultViewHolder(group: ViewGroup, private val adapter: BaseListAdapter<SearchResultEntity>) : BaseViewHolder(BaseVideoItemView(group.context)), BaseVideoItemView.OnBaseVideoItemViewListener {

    private var videoItemView: BaseVideoItemView = itemView as BaseVideoItemView

    init {
        videoItemView.setOnBaseVideoItemViewListener(this)
    }


    override fun onBindViewHolder(holder: BaseViewHolder, seizePosition: SeizePosition) {
        // When getItemSafe returns null, nothing is rebound. A null image or title is shown as an
        // empty string.
        adapter.getItemSafe(seizePosition.subSourcePosition)?.run {
            videoItemView.bindData(this.image.orEmpty(), this.title.orEmpty(), this.tag)
        }
    }

    override fun onItemClick() {
        NullCheck.ifPresent(getSeizePosition()) { v ->
            val entity = adapter.getItemSafe(getSeizePosition().subSourcePosition)
            entity?.run {
                // Navigation happens before the statistics are built. The item's context must be a
                // SearchActivity, or the cast below throws.
                Router.route(videoItemView.context, entity.jumpConfig)

                val position = getSeizePosition().subPosition
                val data = buildClickData(entity, position, videoItemView.context as SearchActivity)

                StatisticsConfig.bindViewData(videoItemView, "dbjy_search", data)
            }
        }
    }

    companion object {
        /**
         * Null entity fields become empty strings. The position is split into groups of four:
         * position 9 gives model_position 2 and content_position 1.
         */
        fun buildClickData(entity: SearchResultEntity, position: Int, activity: SearchActivity): DataBean {
            val data = DataBean("click", "home_res")
            data.map["grades_id"] = entity.gradeIds.orEmpty()
            data.map["grades_name"] = entity.gradeName.orEmpty()
            data.map["content_id"] = entity.id.orEmpty()
            data.map["content_name"] = entity.title.orEmpty()
            data.map["source"] = entity.category.orEmpty()
            data.map["model_position"] = (position / 4).toString()
            data.map["content_position"] = (position % 4).toString()
            data.map["subject_id"] = entity.courseId.orEmpty()
            data.map["subject_name"] = entity.courseName.orEmpty()
            // search_key takes whatever the activity returns from subscribeTimeUpdates.
            data.map["search_key"] = activity.subscribeTimeUpdates()
            return data
        }
    }
}
