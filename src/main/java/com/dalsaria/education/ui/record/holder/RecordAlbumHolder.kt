/*
 * Shows one collected album entry from the shared record list and turns a click on it into either
 * a delete request or a navigation. The constructor builds the view and registers the holder as
 * its listener. onBindViewHolder pushes the entity's image, title, tag and deleting flag into the
 * view, and onDeleteClicked reads the same entity again to decide what the click means.
 */
package com.dalsaria.education.ui.record.holder

import android.view.ViewGroup
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.record.RecordActivity
import com.dalsaria.education.ui.record.listener.RecordActionListener
import com.dalsaria.education.ui.record.view.RecordVideoItemView
import com.dalsaria.statistics.bean.DataBean
import com.dalsaria.statistics.config.StatisticsConfig
import com.dalsaria.xfunc.functions.Action1
import com.dalsaria.xfunc.util.NullCheck
import com.renvenia.provider.dal.net.http.entity.record.BaseRecordEntity
import com.renvenia.provider.dal.net.http.entity.record.RecordCollectEntity
import com.renvenia.provider.support.router.Router
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class RecordAlbumHolder(parent: ViewGroup,
                        private val dataList: BaseListAdapter<BaseRecordEntity>,
                        private val actionHandler: RecordActionListener)
    : BaseViewHolder(RecordVideoItemView(parent.context)),
        RecordVideoItemView.RecordVideoItemListener {

    /**
     * The view is built as a RecordVideoItemView in the superclass call, so this cast always
     * matches.
     */
    private val albumItemView: RecordVideoItemView = itemView as RecordVideoItemView

    init {
        albumItemView.setOnRecordVideoItemViewListener(this)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, seizePosition: SeizePosition) {
        // The item at subSourcePosition must be a RecordCollectEntity; any other BaseRecordEntity
        // subtype makes the cast throw.
        val recordCollectEntity = dataList.getItem(seizePosition.subSourcePosition) as RecordCollectEntity
        albumItemView.setData(recordCollectEntity.image, recordCollectEntity.title, recordCollectEntity.tag, recordCollectEntity.isDeleting)
    }

    override fun onDeleteClicked() {
        // Runs only when getSeizePosition() gives a position, so a click on a holder with no position does
        // nothing.
        NullCheck.ifPresent(getSeizePosition(), object : Action1<SeizePosition?> {
            override fun call(seizePosition: SeizePosition?) {
                val recordCollectEntity = dataList.getItem(getSeizePosition().subSourcePosition) as RecordCollectEntity
                // In deleting mode the click is reported as action "2" with the list position and
                // the entity id, or an empty string when the id is null; otherwise it opens the
                // entity's jumpConfig target.
                if (recordCollectEntity.isDeleting) {
                    actionHandler.onAction("2", getSeizePosition().subSourcePosition, recordCollectEntity.id ?: "")
                } else {
                    Router.route(albumItemView.context, recordCollectEntity.jumpConfig)
                    val context = albumItemView.context
                    if (context is RecordActivity) {
                        // Statistics reuse RecordVideoHolder's builder and are bound only inside a
                        // RecordActivity, because the menu fields are read from it.
                        val dataBean: DataBean? = RecordVideoHolder.buildStats(recordCollectEntity, context, getSeizePosition().subSourcePosition)
                        StatisticsConfig.bindViewData(albumItemView, "dbjy_sec_nav", dataBean)
                    }
                }
            }
        })
    }

}
