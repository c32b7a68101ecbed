/*
 * Binds MainTopRecEightView rows in the seize recycler. On bind it fetches the line entity at the
 * sub-source position and passes its subject entity to setData. A missing entity or subject leaves
 * the view unchanged.
 */
package com.dalsaria.education.ui.main.toprec.eight

import android.view.ViewGroup
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class TopRecEightViewHolder(group: ViewGroup, private var dataSource: com.wangjie.seizerecyclerview.adapter.BaseSubAdapter<HomeLineEntity>) : BaseViewHolder(MainTopRecEightView(group.context)) {

    /**
     * The cast holds because the constructor passes a MainTopRecEightView as itemView.
     */
    private var eightView: MainTopRecEightView = itemView as MainTopRecEightView

    override fun onBindViewHolder(holder: BaseViewHolder, position: SeizePosition) {
        val homeLineEntity = dataSource.getItem(position.subSourcePosition) ?: return
        eightView.setData(homeLineEntity.subjectEntity ?: return)
    }
}
