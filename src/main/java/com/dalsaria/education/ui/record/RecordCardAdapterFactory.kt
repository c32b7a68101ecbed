package com.dalsaria.education.ui.record

import android.content.Context
import android.view.ViewGroup
import com.dalsaria.education.ui.record.holder.RecordAlbumHolder
import com.wangjie.seizerecyclerview.c
import com.wangjie.seizerecyclerview.f.d

class RecordCardAdapterFactory(context: Context, activity: RecordActivity) : d(context) {

    private var activity: RecordActivity = activity
    /**
     * Album holders share the activity's result adapter, which must be non-null at creation.
     */
    override fun a(parent: ViewGroup): c {
        return RecordAlbumHolder(parent, activity.resultAdapter!!, activity)
    }

}
