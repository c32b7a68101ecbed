package com.dalsaria.education.ui.record

import android.content.Context
import android.view.ViewGroup
import com.dalsaria.education.ui.record.holder.RecordVideoHolder
import com.wangjie.seizerecyclerview.c
import com.wangjie.seizerecyclerview.f.d

class RecordListAdapterFactory(context: Context, var activity: RecordActivity) : d(context) {

    /**
     * Creates video holders from the activity's result adapter, which must already be set.
     */
    override fun a(parent: ViewGroup): c {
        return RecordVideoHolder(parent, activity.resultAdapter!!, activity)
    }

}
