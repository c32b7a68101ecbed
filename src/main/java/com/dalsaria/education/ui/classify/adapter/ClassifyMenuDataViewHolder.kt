/*
 * Shows the grade_name of a ClassifyMenuData in a ClassifyMenuCommonView, using an empty string
 * when the name is null.
 */
package com.dalsaria.education.ui.classify.adapter

import android.view.ViewGroup
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.classify.view.ClassifyMenuCommonView
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyMenuData
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.SeizePosition

class ClassifyMenuDataViewHolder(
    parent: ViewGroup,
    private val seizeAdapter: BaseListAdapter<ClassifyMenuData>
) : BaseViewHolder(
    ClassifyMenuCommonView(parent.context)
) {
    override fun onBindViewHolder(holder: BaseViewHolder?, seizePosition: SeizePosition) {
        // When getItemSafe yields null, setData is skipped and the view keeps whatever it showed
        // before.
        seizeAdapter.getItemSafe(seizePosition.subSourcePosition)
            ?.let {
                menuView.setData(it.grade_name.orEmpty())
            }
    }

    /**
     * Initialized at construction, so it is ready before any bind even though it is declared after
     * onBindViewHolder.
     */
    private var menuView = itemView as ClassifyMenuCommonView
}
