/*
 * Builds the view holder for each course cell, passing it the activity's add-mode flag, the
 * activity itself and the activity's result adapter.
 */
package com.dalsaria.education.ui.mycourse

import android.content.Context
import android.view.ViewGroup
import com.dalsaria.education.ui.mycourse.vip.RecordVideoHolder
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory

class MyCourseAdapterFactory(context: Context, activity: MyCourseActivity) : SeizeItemFactory(context) {

    private var activity: MyCourseActivity = activity


    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        // resultAdapter is forced non-null, so the activity must set it before the list asks for
        // holders, or this call throws.
        return RecordVideoHolder(parent, activity.isAddMode, activity, activity.resultAdapter!!)
    }

}
