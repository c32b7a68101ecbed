package com.dalsaria.education.exercise2.adapter

import android.view.ViewGroup
import com.dalsaria.education.ui.exercise2.view.BaseOptionView
import com.dalsaria.education.ui.exercise2.view.SelectOptionTextView
import com.renvenia.provider.dal.net.http.entity.evaluted.EvaluatedOptionsEntity
import com.wangjie.seizerecyclerview.SeizePosition

class OptionTextViewHolder(parent: ViewGroup,
                           private var options: com.wangjie.seizerecyclerview.adapter.BaseSubAdapter<EvaluatedOptionsEntity>,
                           private val onItemClickListener: BaseOptionView.OptionClickListener) : com.wangjie.seizerecyclerview.BaseViewHolder(SelectOptionTextView(parent.context)) {

    /**
     * The cast holds because the constructor always hands a SelectOptionTextView to the
     * superclass.
     */
    private var textView: SelectOptionTextView = itemView as SelectOptionTextView

    override fun onBindViewHolder(holder: com.wangjie.seizerecyclerview.BaseViewHolder?, position: SeizePosition?) {
        // Same pattern as the image holder: subPosition selects the option and is its index; a
        // null option skips both bind and listener.
        this.options.i(position!!.subPosition)?.apply {
            textView.bind(this, position.subPosition)
            textView.setOnItemClickListener(onItemClickListener)
        }
    }
}
