/*
 * Binds one filter entity to a ClassifyFilterItemView and forwards clicks on unselected items to
 * the listener. Items are read one slot ahead because ClassifyFilterAdapter leaves its first entry
 * out of the item count.
 */
package com.dalsaria.education.ui.classify.adapter

import android.view.View
import android.view.ViewGroup
import com.dalsaria.education.ui.classify.ClassifyFilterClickListener
import com.dalsaria.education.ui.classify.view.ClassifyFilterItemView
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.SeizePosition

class ClassifyFilterItemViewHolder(
    parent: ViewGroup, private val adapter: ClassifyFilterAdapter,
    private val listener: ClassifyFilterClickListener
)
    : BaseViewHolder(
    ClassifyFilterItemView(parent.context)
),
    View.OnClickListener {

    private val filterView = itemView as ClassifyFilterItemView

    init {
        filterView.setOnClickListener(this)
    }

    override fun onBindViewHolder(holder: BaseViewHolder?, seizePosition: SeizePosition) {
        // Sub position 0 reads entry 1, matching getItemCount, which returns the list size minus
        // one.
        val data = adapter.getItem(seizePosition.subSourcePosition + 1)
        filterView.data = data
    }

    override fun onClick(v: View?) {
        filterView.data?.run {
            // A click on an item that is already selected, or on one with no data bound, does
            // nothing.
            if (!isSelect) {
                listener.onFilterClick(adapter, this)
            }
        }
    }
}
