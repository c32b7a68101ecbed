package com.dalsaria.education.ui.search.view.keyboard

import android.view.ViewGroup
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.search.model.KeyboardKeyModel
import com.dalsaria.education.ui.search.view.KeyboardKeyItemView
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.SeizePosition

/**
 * Binds one keyboard key per position; the click listener is attached once and survives reuse.
 */
class KeyboardKeyHolder(parent: ViewGroup,
                        private val seizeAdapter: BaseListAdapter<KeyboardKeyModel>,
                        itemClickListener: KeyboardKeyItemView.KeyItemClickListener)
    : BaseViewHolder(KeyboardKeyItemView(parent.context)) {

    private val keyItemView: KeyboardKeyItemView

    init {
        keyItemView = itemView as KeyboardKeyItemView
        keyItemView.setOnKeyItemClickListener(itemClickListener)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, seizePosition: SeizePosition) {
        // getItemSafe may return null for an out-of-range sub-position; then the view keeps its
        // previous key data.
        val itemSafe = seizeAdapter.getItemSafe(seizePosition.subSourcePosition)
        if (itemSafe != null) {
            keyItemView.setData(itemSafe)
        }
    }

}
