/*
 * Recycler view holder that shows one user grade in a GradeMenuItemView created for it and filled
 * from the shared list adapter.
 */
package com.dalsaria.education.ui.pay.adapter

import android.view.ViewGroup
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.pay.view.GradeMenuItemView
import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeEntity
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class GradeMenuViewHolder(parent: ViewGroup, private val dataSource: BaseListAdapter<UserGradeEntity>) : BaseViewHolder(GradeMenuItemView(parent.context)) {

    private var gradeItemView: GradeMenuItemView = itemView as GradeMenuItemView


    override fun onBindViewHolder(holder: BaseViewHolder, position: SeizePosition) {
        // Looks up the item by its position within its own data source; a missing item leaves the
        // view showing what it held before.
        dataSource.getItem(position.subSourcePosition)?.let {
            gradeItemView.setData(it)
        }
    }
}
