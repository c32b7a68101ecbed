/*
 * Builds a keyboard option cell that always shows the space option. The option type and the click
 * listener are set once, in the constructor, and binding does nothing. Every cell this holder
 * creates therefore looks and acts the same, whatever position it is bound to.
 */
package com.dalsaria.education.ui.search.view.keyboard

import android.view.ViewGroup
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.search.model.KeyboardKeyModel
import com.dalsaria.education.ui.search.view.KeyboardOptionView
import com.dalsaria.education.ui.search.view.KeyboardView
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.SeizePosition

class KeyboardModeHolder(
        parent: ViewGroup,
        adapter: BaseListAdapter<KeyboardKeyModel>,
        optionItemClickListener: KeyboardOptionView.OptionItemClickListener
) : BaseViewHolder(KeyboardOptionView(parent.context)) {

    private val optionItemView: KeyboardOptionView

    init {
        optionItemView = itemView as KeyboardOptionView
        optionItemView.showOption(KeyboardView.spaceType)
        optionItemView.setOnKeyboardOptionItemListener(optionItemClickListener)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, seizePosition: SeizePosition) {
    }
}
