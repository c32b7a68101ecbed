package com.dalsaria.education.ui.main.toprec.eight

import android.view.ViewGroup
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.c

class TopRecEightViewHolder(group: ViewGroup, private var dataSource: com.wangjie.seizerecyclerview.f.c<HomeLineEntity>) : c(MainTopRecEightView(group.context)) {

    private var eightView: MainTopRecEightView = itemView as MainTopRecEightView

    override fun a(holder: c, position: SeizePosition) {
        // Nothing is bound when the entity or its subject is null, so the view keeps whatever it
        // showed before.
        val homeLineEntity = dataSource.i(position.subSourcePosition) ?: return
        eightView.setData(homeLineEntity.subjectEntity ?: return)
    }
}
