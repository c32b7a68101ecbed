/*
 * Binds a GradeGuideView row in a seize-style recycler view. The holder builds the view itself and
 * attaches the item listener once, at construction. On each bind it reads the entity from the
 * shared adapter at the sub-source position and hands it to the view.
 */
package com.dalsaria.education.ui.main.grade.guide

import android.view.ViewGroup
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.main.grade.view.GradeGuideView
import com.renvenia.provider.dal.net.http.entity.main.home.MainPageBaseInfoEntity
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class GradeFirstGuideViewHolder(group: ViewGroup,
                                private val dataSource: BaseListAdapter<MainPageBaseInfoEntity>,
                                listener: GradeGuideView.OnGradeGuideItemListener) : BaseViewHolder(GradeGuideView(group.context)) {
    /**
     * The constructor always passes a GradeGuideView to c, so this cast holds as long as
     * that argument stays the same.
     */
    private val guideItemView: GradeGuideView = itemView as GradeGuideView

    init {
        // The listener is set only here, so rebinding the holder to other items keeps the same
        // listener.
        guideItemView.setOnGradeGuideItemListener(listener)
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: SeizePosition) {
        // The sub-source position, not the overall position, is what indexes dataSource here.
        val mainPageBaseInfoEntity: MainPageBaseInfoEntity = dataSource.getItem(position.subSourcePosition)
        guideItemView.setData(mainPageBaseInfoEntity)
    }
}
