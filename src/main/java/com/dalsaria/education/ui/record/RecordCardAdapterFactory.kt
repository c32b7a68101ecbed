/*
 * Creates album-card holders for the record list, passing the activity's result adapter and the
 * activity. The adapter is forced non-null, so it must be set first.
 */
package com.dalsaria.education.ui.record

import android.content.Context
import android.view.ViewGroup
import com.dalsaria.education.ui.record.holder.RecordAlbumHolder
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory

class RecordCardAdapterFactory(context: Context, activity: RecordActivity) : SeizeItemFactory(context) {

    private var activity: RecordActivity = activity
    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        return RecordAlbumHolder(parent, activity.resultAdapter!!, activity)
    }

}
