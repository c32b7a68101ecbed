/*
 * Binds one row of a sectioned recycler list to a MainTopRecSevenView. On each bind it fetches the
 * row's HomeLineEntity by sub-source position and passes its courses and wrongData to the view. A
 * null entity leaves the view as it was last bound.
 */
package com.dalsaria.education.ui.main.adapter.toprec.seven

import android.view.ViewGroup
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class MainTopRecSevenHolder(parent: ViewGroup, private var dataSource: com.wangjie.seizerecyclerview.adapter.BaseSubAdapter<HomeLineEntity>) : BaseViewHolder(MainTopRecSevenView(parent.context)) {

    private var contentView: MainTopRecSevenView

    init {
        contentView = itemView as MainTopRecSevenView
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: SeizePosition) {
        val data = dataSource.getItem(position.getSubSourcePosition())
        if (data != null) {
            contentView.updateData(data.courses, data.wrongData)
        }
    }

}
