/*
 * Creates course view holders bound to the activity's result adapter, so it may only run after
 * setupViews has assigned that adapter, or the !! throws.
 */
package com.dalsaria.education.ui.course_classify

import android.content.Context
import android.view.ViewGroup
import com.dalsaria.education.ui.classify.adapter.ClassifyResultHolder

class ResultAdapterFactory(context: Context, private val activity: CourseClassifyActivity) : com.wangjie.seizerecyclerview.multitype.SeizeItemFactory(context) {
    override fun createViewHolder(parent: ViewGroup): com.wangjie.seizerecyclerview.BaseViewHolder {
        return ClassifyResultHolder(parent, activity.resultAdapter!!)
    }
}
