package com.dalsaria.education.ui.record

import android.content.Context
import android.view.ViewGroup
import com.dalsaria.education.ui.record.holder.RecordPlayHolder
import com.wangjie.seizerecyclerview.c
import com.wangjie.seizerecyclerview.f.d

class RecordTypeAdapterFactory(context: Context, activity: RecordActivity) : d(context) {

    private var activity: RecordActivity = activity
    /**
     * Play holders need the result adapter set before creation, otherwise the !! throws.
     */
    override fun a(parent: ViewGroup): c {
        return RecordPlayHolder(parent, activity.resultAdapter!!, activity)
    }
}
