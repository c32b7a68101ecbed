/*
 * Creates RecordVideoHolder instances with the activity's result adapter and the activity. The
 * activity is a public property here, and resultAdapter must be set before holders are made.
 */
package com.dalsaria.education.ui.record

import android.content.Context
import android.view.ViewGroup
import com.dalsaria.education.ui.record.holder.RecordVideoHolder
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory

class RecordListAdapterFactory(context: Context, var activity: RecordActivity) : SeizeItemFactory(context) {

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        return RecordVideoHolder(parent, activity.resultAdapter!!, activity)
    }

}
