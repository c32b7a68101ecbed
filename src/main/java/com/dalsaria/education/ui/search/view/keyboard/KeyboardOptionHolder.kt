/*
 * Builds a keyboard option cell that always shows the delete option. The displayed type and the
 * click listener are fixed when the holder is constructed. onBindViewHolder is empty, so recycling
 * the cell into a different position never changes what it shows or how clicks are reported.
 */
package com.dalsaria.education.ui.search.view.keyboard

import android.view.ViewGroup
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.search.model.KeyboardKeyModel
import com.dalsaria.education.ui.search.view.KeyboardOptionView
import com.dalsaria.education.ui.search.view.KeyboardView
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.SeizePosition

class KeyboardOptionHolder(
        parent: ViewGroup,
        adapter: BaseListAdapter<KeyboardKeyModel>,
        optionItemClickListener: KeyboardOptionView.OptionItemClickListener
) : BaseViewHolder(KeyboardOptionView(parent.context)) {

    private val optionItemView: KeyboardOptionView

    init {
        optionItemView = itemView as KeyboardOptionView
        optionItemView.showOption(KeyboardView.deleteType)
        optionItemView.setOnKeyboardOptionItemListener(optionItemClickListener)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, seizePosition: SeizePosition) {
    }
}
