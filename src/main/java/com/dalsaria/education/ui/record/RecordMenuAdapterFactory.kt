/*
 * Creates menu holders for the record screen. It uses the activity's menuAdapter, not
 * resultAdapter, and forces it non-null, so that adapter must exist first.
 */
package com.dalsaria.education.ui.record

import android.content.Context
import android.view.ViewGroup
import com.dalsaria.education.ui.record.holder.RecordMenuHolder
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory

class RecordMenuAdapterFactory(context: Context, activity: RecordActivity) : SeizeItemFactory(context) {

    private var activity: RecordActivity = activity

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        return RecordMenuHolder(parent, activity.menuAdapter!!)
    }

}
