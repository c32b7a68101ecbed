/*
 * Creates RecordPlayHolder instances with the activity's result adapter and the activity. The
 * adapter is forced non-null, so it must be set before the list builds holders.
 */
package com.dalsaria.education.ui.record

import android.content.Context
import android.view.ViewGroup
import com.dalsaria.education.ui.record.holder.RecordPlayHolder
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory

class RecordTypeAdapterFactory(context: Context, activity: RecordActivity) : SeizeItemFactory(context) {

    private var activity: RecordActivity = activity
    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        return RecordPlayHolder(parent, activity.resultAdapter!!, activity)
    }
}
