/*
 * Creates RecordVipHolder instances with the activity's result adapter. The adapter is forced
 * non-null, so the activity must set it before the list builds holders.
 */
package com.dalsaria.education.ui.record

import android.content.Context
import android.view.ViewGroup
import com.dalsaria.education.ui.record.holder.RecordVipHolder
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory

class RecordEmptyAdapterFactory(context: Context, activity: RecordActivity) : SeizeItemFactory(context) {

    private var activity: RecordActivity = activity
    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        return RecordVipHolder(parent, activity.resultAdapter!!)
    }

}
