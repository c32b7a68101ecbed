/*
 * Creates menu view holders bound to the activity's menu adapter, so it may only run after
 * setupViews has assigned that adapter, or the !! throws.
 */
package com.dalsaria.education.ui.course_classify

import android.content.Context
import android.view.ViewGroup
import com.dalsaria.education.ui.classify.adapter.ClassifyMenuEntityViewHolder

class MenuAdapterFactory(context: Context, private val activity: CourseClassifyActivity) : com.wangjie.seizerecyclerview.multitype.SeizeItemFactory(context) {
    override fun createViewHolder(parent: ViewGroup): com.wangjie.seizerecyclerview.BaseViewHolder {
        return ClassifyMenuEntityViewHolder(parent, activity.menuAdapter!!)
    }
}
