/*
 * Shows one play-history entry and handles its click, which either requests deletion or opens the
 * entry and records a click statistic. The holder links to its RecordActivity through
 * refreshListener: it registers itself at creation and again before each delete. An active flag,
 * which the activity can set through onRefresh, gates clicks, so after a delete request the holder
 * ignores clicks until onRefresh(true) reaches it. The PlayStats companion builds the click
 * statistics from the entity and the activity's selected menu.
 */
package com.dalsaria.education.ui.record.holder

import android.view.ViewGroup
import com.dalsaria.education.util.WatchProgressFormatter
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.record.RecordActivity
import com.dalsaria.education.ui.record.listener.RecordActionListener
import com.dalsaria.education.ui.record.view.RecordVideoItemView2
import com.dalsaria.statistics.bean.DataBean
import com.dalsaria.statistics.config.StatisticsConfig
import com.dalsaria.xfunc.functions.Action1
import com.dalsaria.xfunc.util.NullCheck
import com.renvenia.provider.dal.net.http.entity.record.BaseRecordEntity
import com.renvenia.provider.dal.net.http.entity.record.RecordPlayEntity
import com.renvenia.provider.support.router.Router
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class RecordPlayHolder(parent: ViewGroup,
                       private val dataList: BaseListAdapter<BaseRecordEntity>,
                       private val actionHandler: RecordActionListener)
    : BaseViewHolder(RecordVideoItemView2(parent.context)),
        RecordVideoItemView2.RecordVideoItemListener,
        RecordActivity.RefreshListener {

    private val videoItemView: RecordVideoItemView2 = itemView as RecordVideoItemView2
    /**
     * False while a delete request from this holder is pending; onDeleteClick does nothing until
     * onRefresh turns it back on.
     */
    private var active: Boolean = true

    init {
        videoItemView.setOnRecordVideoItemViewListener(this)
        // The activity keeps a single refreshListener, so each new holder replaces the one
        // registered before it.
        if (parent.context is RecordActivity) {
            (parent.context as RecordActivity).refreshListener = this
        }
        active = true
    }

    override fun onDeleteClick() {
        if (!active) {
            return
        }
        NullCheck.ifPresent(getSeizePosition(), object : Action1<SeizePosition?> {
            override fun call(seizePosition: SeizePosition?) {
                val recordPlayEntity = dataList.getItem(getSeizePosition().subSourcePosition) as RecordPlayEntity
                if (recordPlayEntity.isDeleting) {
                    val activity = videoItemView.context
                    if (activity is RecordActivity) {
                        // Registering again before the delete makes this holder the one the
                        // activity notifies, so this is the holder that onRefresh re-enables.
                        activity.refreshListener = this@RecordPlayHolder
                    }
                    active = false
                    // Action "0" carries the list position and the entity id, or an empty string
                    // when the id is null.
                    actionHandler.onAction("0", getSeizePosition().subSourcePosition, recordPlayEntity.id ?: "")
                    // Binds a null event and null data to the view in place of the click
                    // statistics bound on navigation.
                    StatisticsConfig.bindViewData(videoItemView, null, null)
                } else {
                    Router.route(videoItemView.context, recordPlayEntity.jumpConfig)

                    //统计
                    val context = videoItemView.context
                    if (context is RecordActivity) {
                        val dataBean = buildStats(recordPlayEntity, context, getSeizePosition().subSourcePosition)
                        StatisticsConfig.bindViewData(videoItemView, "dbjy_sec_nav", dataBean)
                    }
                }
            }
        })
    }

    override fun onBindViewHolder(holder: BaseViewHolder, seizePosition: SeizePosition) {
        val recordPlayEntity = dataList.getItem(seizePosition.subSourcePosition) as RecordPlayEntity
        // Unlike the collect holders, this view also gets the last play position, formatted by
        // WatchProgressFormatter.
        videoItemView.bindVideoInfo(recordPlayEntity.image, recordPlayEntity.title, recordPlayEntity.tag, recordPlayEntity.isDeleting, WatchProgressFormatter.format(recordPlayEntity.lastPlay))
    }

    override fun onRefresh(isShow: Boolean) {
        active = isShow
    }

    companion object PlayStats {
        /**
         * Null entity fields and a missing selected menu become empty strings, and content_id
         * comes from id. The position is split into blocks of five: position 7 gives
         * model_position 1 and content_position 2.
         */
        fun buildStats(recordCollectEntity: RecordPlayEntity, context: RecordActivity, position: Int): DataBean? {
            val dataBean = DataBean("click", "history")
            dataBean.map.put("menu_id", context.selectedMenu?.id ?: "")
            dataBean.map.put("menu_name", context.selectedMenu?.name ?: "")
            dataBean.map.put("grades_id", recordCollectEntity.gradeId ?: "")
            dataBean.map.put("grades_name", recordCollectEntity.gradeName ?: "")
            dataBean.map.put("content_id", recordCollectEntity.id ?: "")
            dataBean.map.put("content_name", recordCollectEntity.title ?: "")
            dataBean.map.put("source", recordCollectEntity.category ?: "")
            dataBean.map.put("model_position", (position / 5).toString())
            dataBean.map.put("content_position", (position % 5).toString())
            return dataBean
        }
    }
}
