package com.dalsaria.education.ui.mycourse.vip

import android.view.ViewGroup
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.record.view.RecordVideoItemView2
import com.dalsaria.education.util.WatchProgressFormatter
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyResultEntity
import com.renvenia.provider.support.router.Router
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

internal class RecordVideoHolder(parent: ViewGroup,
                                 private val useCallback: Boolean,
                                 private val callback: OnClassifySelectListener,
                                 private val adapter: BaseListAdapter<ClassifyResultEntity>) : BaseViewHolder(RecordVideoItemView2(parent.context)), RecordVideoItemView2.RecordVideoItemListener {

    private val videoItemView: RecordVideoItemView2

    init {
        this.videoItemView = itemView as RecordVideoItemView2
        videoItemView.setOnRecordVideoItemViewListener(this)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: SeizePosition) {
        // Binding uses adapter.getItem, while the click path uses getItemSafe and checks for null.
        val classifyResultEntity = adapter.getItem(position.subSourcePosition)
        videoItemView.bindVideoInfo(classifyResultEntity.image, classifyResultEntity.title, classifyResultEntity.tag, false, WatchProgressFormatter.format(classifyResultEntity.last_play))
    }


    override fun onDeleteClick() {
        // The click action runs on the holder's current position from getSeizePosition().
        com.dalsaria.xfunc.util.NullCheck.ifPresent(getSeizePosition(), object : com.dalsaria.xfunc.functions.Action1<SeizePosition> {
            override fun call(position: SeizePosition) {
                // Position is read again from getSeizePosition() at click time, so a moved or removed item
                // resolves to whatever sits there now, or to nothing.
                val classifyResultEntity = adapter.getItemSafe(getSeizePosition().subSourcePosition)
                if (null != classifyResultEntity) {
                    // With useCallback the selection goes to the callback; otherwise it routes
                    // straight to the entry's jump config.
                    if (useCallback)
                        callback.onClassifySelected(classifyResultEntity)
                    else
                        Router.route(videoItemView.context, classifyResultEntity.jumpConfig)
                }
            }
        })
    }

    interface OnClassifySelectListener {

        fun onClassifySelected(classifyResultEntity: ClassifyResultEntity)
    }
}
