package com.dalsaria.education.ui.record

import android.content.Context
import android.view.ViewGroup
import com.dalsaria.education.ui.record.holder.RecordVipHolder
import com.wangjie.seizerecyclerview.c
import com.wangjie.seizerecyclerview.f.d

class RecordEmptyAdapterFactory(context: Context, activity: RecordActivity) : d(context) {

    private var activity: RecordActivity = activity
    /**
     * Builds the VIP holder from the result adapter; creation fails if that adapter is still null.
     */
    override fun a(parent: ViewGroup): c {
        return RecordVipHolder(parent, activity.resultAdapter!!)
    }

}
