/*
 * Binds a row of the sectioned list to a PrimarySchoolTitleView by handing it the row entity's
 * titles list, looked up by sub-source position.
 */
package com.dalsaria.education.ui.main.adapter.toprec.six

import android.view.ViewGroup
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import com.renvenia.provider.dal.util.collection.CollectionUtils
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class PrimarySchoolTitleHolder(parent: ViewGroup, private var dataSource: com.wangjie.seizerecyclerview.adapter.BaseSubAdapter<HomeLineEntity>) : BaseViewHolder(PrimarySchoolTitleView(parent.context)) {

    private var titleView: PrimarySchoolTitleView


    init {
        titleView = itemView as PrimarySchoolTitleView
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: SeizePosition) {
        val data = dataSource.getItem(position.getSubSourcePosition())
        if (data != null) {
            // When CollectionUtils reports the titles as empty, the bind returns and the view
            // keeps its previous tabs.
            if (CollectionUtils.isEmpty(data.titles)) {
                return
            }
            titleView.setData(data.titles!!)
        }
    }



}
