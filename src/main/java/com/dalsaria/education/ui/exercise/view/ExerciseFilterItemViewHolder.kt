/*
 * Shows one filter entry in an ExerciseFilterItemView and turns a click on that view into a
 * filter-selection callback. The holder sets itself as the view's click listener when it is built,
 * and onClick reads back the data that the last bind stored in the view.
 */
package com.dalsaria.education.ui.exercise.view

import android.view.View
import android.view.ViewGroup
import com.dalsaria.education.ui.exercise.ExerciseFilterCallback
import com.dalsaria.education.ui.exercise.adapter.ExerciseFilterAdapterBinder
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class ExerciseFilterItemViewHolder(parent: ViewGroup, private val dataSource: ExerciseFilterAdapterBinder,
                                   private val clickListener: ExerciseFilterCallback) : BaseViewHolder(ExerciseFilterItemView(parent.context)), View.OnClickListener {

    private val filterItemView: ExerciseFilterItemView = itemView as ExerciseFilterItemView

    init {
        filterItemView.setOnClickListener(this)
    }

    override fun onBindViewHolder(holder: BaseViewHolder?, position: SeizePosition) {
        // The first source entry is skipped, so item positions are offset by one
        val data = dataSource.getItem(position.getSubSourcePosition() + 1)
        filterItemView.setData(data)
    }

    override fun onClick(v: View?) {
        // Clicks are ignored before any data is bound and on the entry that is already selected,
        // so the callback fires only when the selection changes.
        if (filterItemView.getData() != null && !filterItemView.getData()!!.isSelect) {
            clickListener.onFilterSelected(dataSource, filterItemView.getData()!!)
        }
    }
}
