/*
 * Shows a section title in a seize recycler. On bind it takes the HomeLineEntity at the sub-source
 * position and writes its title into the tip text of a TopSpaceView.
 */
package com.dalsaria.education.ui.main.toptools

import android.text.TextUtils
import android.view.ViewGroup
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder
import kotlinx.android.synthetic.main.view_home_top_space.view.*

class TitleHolder(viewGroup: ViewGroup, private val dataSource: com.wangjie.seizerecyclerview.adapter.BaseSubAdapter<HomeLineEntity>) : BaseViewHolder(TopSpaceView(viewGroup.context)) {
    override fun onBindViewHolder(holder: BaseViewHolder?, position: SeizePosition) {
        // A null item skips the bind entirely.
        dataSource.getItem(position.subSourcePosition)?.run {
            if (itemView is TopSpaceView) {
                // A null or empty title leaves the previous text in place, so a recycled holder
                // can keep an earlier title.
                if (!TextUtils.isEmpty(title)) {
                    itemView.tip.text = title
                }
            }
        }
    }
}
