/*
 * Binds one answer option to an ImageOptionView created as the item view: each bind reads the
 * entry at the position's subPosition from the shared sub-adapter, then passes it and its index to
 * the view.
 */
package com.dalsaria.education.exercise2.adapter

import android.view.ViewGroup
import com.dalsaria.education.ui.exercise2.view.BaseOptionView
import com.dalsaria.education.ui.exercise2.view.ImageOptionView
import com.renvenia.provider.dal.net.http.entity.evaluted.EvaluatedOptionsEntity
import com.wangjie.seizerecyclerview.SeizePosition

/**
 * @desc 选项图片
 */
class OptionImageViewHolder(parent: ViewGroup,
                            private var options: com.wangjie.seizerecyclerview.adapter.BaseSubAdapter<EvaluatedOptionsEntity>,
                            private val onItemClickListener: BaseOptionView.OptionClickListener) : com.wangjie.seizerecyclerview.BaseViewHolder(ImageOptionView(parent.context)) {

    /**
     * The cast holds because the constructor always passes a ImageOptionView as the item
     * view.
     */
    private var imageView: ImageOptionView = itemView as ImageOptionView

    override fun onBindViewHolder(holder: com.wangjie.seizerecyclerview.BaseViewHolder?, position: SeizePosition?) {
        // The holder argument is ignored, and position must be non-null or the !! throws. If
        // getItem returns null, nothing is bound, so a reused view keeps its previous option and
        // listener.
        this.options.getItem(position!!.subPosition)?.apply {
            imageView.bind(this, position.subPosition)
            imageView.setOnItemClickListener(onItemClickListener)
        }
    }
}
