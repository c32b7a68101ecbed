/*
 * Wraps a KeyboardKeyView in a seize recycler view holder. The key click listener is attached
 * once, when the holder is built. Each bind looks up the key model at the position's sub-source
 * index in the shared adapter and passes it to the view.
 */
package com.dalsaria.education.ui.search.view.keyboard

import android.view.ViewGroup
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.search.model.KeyboardKeyModel
import com.dalsaria.education.ui.search.view.KeyboardKeyView
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.SeizePosition

class KeyboardKeyHolder(parent: ViewGroup,
                        private val seizeAdapter: BaseListAdapter<KeyboardKeyModel>,
                        itemClickListener: KeyboardKeyView.KeyItemClickListener)
    : BaseViewHolder(KeyboardKeyView(parent.context)) {

    private val keyItemView: KeyboardKeyView

    init {
        keyItemView = itemView as KeyboardKeyView
        keyItemView.setOnKeyItemClickListener(itemClickListener)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, seizePosition: SeizePosition) {
        // getItemSafe may return null, and then setData is skipped, so the view keeps the key it
        // showed before.
        val itemSafe = seizeAdapter.getItemSafe(seizePosition.subSourcePosition)
        if (itemSafe != null) {
            keyItemView.setData(itemSafe)
        }
    }

}
