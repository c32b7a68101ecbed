/*
 * Binds a ClassifyMenuEntity to a ClassifyMenuFilterView. It follows the same pattern as
 * ClassifyMenuEntityViewHolder but creates a different view.
 */
package com.dalsaria.education.ui.classify.adapter

import android.view.ViewGroup
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.classify.view.ClassifyMenuFilterView
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyMenuEntity
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.SeizePosition

class ClassifyMenuFilterViewHolder(
    parent: ViewGroup,
    private val seizeAdapter: BaseListAdapter<ClassifyMenuEntity>
) : BaseViewHolder(ClassifyMenuFilterView(parent.context)) {
    private val menuFilterView = itemView as ClassifyMenuFilterView

    override fun onBindViewHolder(holder: BaseViewHolder?, seizePosition: SeizePosition) {
        // When getItemSafe yields null, setData is skipped and the view keeps its previous data.
        seizeAdapter.getItemSafe(seizePosition.subSourcePosition)
                ?.let {
                    menuFilterView.setData(it)
                }

    }
}
