/*
 * Binds a whole ClassifyMenuEntity to a ClassifyMenuCommonView. It calls the setData overload that
 * takes the entity, whereas ClassifyMenuDataViewHolder passes a string to the same view type.
 */
package com.dalsaria.education.ui.classify.adapter

import android.view.ViewGroup
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.classify.view.ClassifyMenuCommonView
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyMenuEntity
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.SeizePosition

class ClassifyMenuEntityViewHolder(
    parent: ViewGroup, private val seizeAdapter: BaseListAdapter<ClassifyMenuEntity>
) : BaseViewHolder(
    ClassifyMenuCommonView(parent.context)
) {

    override fun onBindViewHolder(holder: BaseViewHolder?, seizePosition: SeizePosition) {
        // With no item at this position, the view is left unchanged.
        seizeAdapter.getItemSafe(seizePosition.subSourcePosition)?.apply {
            menuView.setData(this)
        }
    }

    private var menuView = itemView as ClassifyMenuCommonView
}
