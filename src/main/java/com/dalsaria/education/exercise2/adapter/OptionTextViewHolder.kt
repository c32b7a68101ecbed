/*
 * Binds one answer option to a TextOptionView built in the constructor, taking the entry at the
 * position's subPosition from the shared sub-adapter.
 */
package com.dalsaria.education.exercise2.adapter

import android.view.ViewGroup
import com.dalsaria.education.ui.exercise2.view.BaseOptionView
import com.dalsaria.education.ui.exercise2.view.TextOptionView
import com.renvenia.provider.dal.net.http.entity.evaluted.EvaluatedOptionsEntity
import com.wangjie.seizerecyclerview.SeizePosition

class OptionTextViewHolder(parent: ViewGroup,
                           private var options: com.wangjie.seizerecyclerview.adapter.BaseSubAdapter<EvaluatedOptionsEntity>,
                           private val onItemClickListener: BaseOptionView.OptionClickListener) : com.wangjie.seizerecyclerview.BaseViewHolder(TextOptionView(parent.context)) {

    /**
     * The cast holds because the constructor always hands a TextOptionView to the
     * superclass.
     */
    private var textView: TextOptionView = itemView as TextOptionView

    override fun onBindViewHolder(holder: com.wangjie.seizerecyclerview.BaseViewHolder?, position: SeizePosition?) {
        // A null position throws at the !!. A null item skips binding, so a recycled view shows
        // its old text. The click listener is attached again on every bind.
        this.options.getItem(position!!.subPosition)?.apply {
            textView.bind(this, position.subPosition)
            textView.setOnItemClickListener(onItemClickListener)
        }
    }
}
