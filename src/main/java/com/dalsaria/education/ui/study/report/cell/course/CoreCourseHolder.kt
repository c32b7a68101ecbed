/*
 * Binds one course entry to its row: the holder keeps the sub-adapter that owns the beans, and on
 * each bind it fetches the bean at the sub-source position and hands it to the row's
 * CoreCourseItemView.
 */
package com.dalsaria.education.ui.study.report.cell.course

import android.view.ViewGroup
import com.dalsaria.education.ui.study.report.view.CoreCourseItemView
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class CoreCourseHolder(group: ViewGroup, private val dataSource: com.wangjie.seizerecyclerview.adapter.BaseSubAdapter<CoreCourseItemView.CoreCourseBean>)
    : BaseViewHolder(CoreCourseItemView(group.context)) {

    private val courseItemView: CoreCourseItemView

    init {
        courseItemView = itemView as CoreCourseItemView
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: SeizePosition) {
        // The bound bean gets its list index written back so
        // the view can pick a rank image.
        dataSource.getItem(position.subSourcePosition)?.apply {
            this.position = position.subSourcePosition
            courseItemView.setData(this)
        }
    }
}
