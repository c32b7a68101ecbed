/*
 * Shows one collected video entry from the shared record list and turns a click into either a
 * delete request or a navigation with a click statistic. The constructor builds a
 * RecordVideoItemView2 and registers the holder as its listener. onBindViewHolder fills it from
 * the RecordCollectEntity at subSourcePosition, and onDeleteClick reads the same entity again to
 * pick the branch. The ClickStats companion's buildStats is also called by RecordAlbumHolder.
 */
package com.dalsaria.education.ui.record.holder

import android.view.ViewGroup
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.record.RecordActivity
import com.dalsaria.education.ui.record.listener.RecordActionListener
import com.dalsaria.education.ui.record.view.RecordVideoItemView2
import com.dalsaria.statistics.bean.DataBean
import com.dalsaria.statistics.config.StatisticsConfig
import com.dalsaria.xfunc.functions.Action1
import com.dalsaria.xfunc.util.NullCheck
import com.renvenia.provider.dal.net.http.entity.record.BaseRecordEntity
import com.renvenia.provider.dal.net.http.entity.record.RecordCollectEntity
import com.renvenia.provider.support.router.Router
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class RecordVideoHolder(parent: ViewGroup,
                        private val dataList: BaseListAdapter<BaseRecordEntity>,
                        private val actionHandler: RecordActionListener)
    : BaseViewHolder(RecordVideoItemView2(parent.context)),
        RecordVideoItemView2.RecordVideoItemListener {

    private val videoItemView: RecordVideoItemView2 = itemView as RecordVideoItemView2

    init {
        videoItemView.setOnRecordVideoItemViewListener(this)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, seizePosition: SeizePosition) {
        // The item must be a RecordCollectEntity; any other record subtype at this position makes
        // the cast throw.
        val recordCollectEntity = dataList.getItem(seizePosition.subSourcePosition) as RecordCollectEntity
        // The tag is passed along as well; whether it is shown is decided inside
        // bindVideoInfoWithoutTag.
        videoItemView.bindVideoInfoWithoutTag(recordCollectEntity.image, recordCollectEntity.title, recordCollectEntity.tag, recordCollectEntity.isDeleting)
    }

    override fun onDeleteClick() {
        NullCheck.ifPresent(getSeizePosition(), object : Action1<SeizePosition?> {
            override fun call(seizePosition: SeizePosition?) {
                val recordCollectEntity = dataList.getItem(getSeizePosition().subSourcePosition) as RecordCollectEntity
                if (recordCollectEntity.isDeleting) {
                    // Deleting mode reports action "1" with the list position and the entity id,
                    // or an empty string when the id is null.
                    actionHandler.onAction("1", getSeizePosition().subSourcePosition, recordCollectEntity.id ?: "")
                } else {
                    Router.route(videoItemView.context, recordCollectEntity.jumpConfig)

                    //统计
                    val context = videoItemView.context
                    // Statistics are bound only inside a RecordActivity, because buildStats reads
                    // the selected menu from it.
                    if (context is RecordActivity) {
                        val dataBean = buildStats(recordCollectEntity, context, getSeizePosition().subSourcePosition)
                        StatisticsConfig.bindViewData(videoItemView, "dbjy_sec_nav", dataBean)
                    }
                }
            }
        })
    }

    companion object ClickStats {

        /**
         * Fills a click event for history; null fields and a missing selected menu become empty
         * strings, and content_id comes from aid rather than id. Position 12 gives model_position
         * 2 (12 / 5) and content_position 2 (12 % 5).
         */
        fun buildStats(recordCollectEntity: RecordCollectEntity, context: RecordActivity, position: Int): DataBean? {
            val dataBean = DataBean("click", "history")
            dataBean.map.put("menu_id", context.selectedMenu?.id ?: "")
            dataBean.map.put("menu_name", context.selectedMenu?.name ?: "")
            dataBean.map.put("grades_id", recordCollectEntity.gradeId ?: "")
            dataBean.map.put("grades_name", recordCollectEntity.gradeName ?: "")
            dataBean.map.put("content_id", recordCollectEntity.aid ?: "")
            dataBean.map.put("content_name", recordCollectEntity.title ?: "")
            dataBean.map.put("source", recordCollectEntity.category ?: "")
            dataBean.map.put("model_position", (position / 5).toString())
            dataBean.map.put("content_position", (position % 5).toString())
            return dataBean
        }
    }

}
