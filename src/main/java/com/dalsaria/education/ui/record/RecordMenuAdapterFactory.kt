package com.dalsaria.education.ui.record

import android.content.Context
import android.view.ViewGroup
import com.dalsaria.education.ui.record.holder.RecordMenuHolder
import com.wangjie.seizerecyclerview.c
import com.wangjie.seizerecyclerview.f.d

class RecordMenuAdapterFactory(context: Context, activity: RecordActivity) : d(context) {

    private var activity: RecordActivity = activity

    /**
     * Each menu holder receives the activity's menu adapter; it must be non-null when rows are
     * created.
     */
    override fun a(parent: ViewGroup): c {
        return RecordMenuHolder(parent, activity.menuAdapter!!)
    }

}
