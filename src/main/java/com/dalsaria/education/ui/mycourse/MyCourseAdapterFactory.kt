package com.dalsaria.education.ui.mycourse

import android.content.Context
import android.view.ViewGroup
import com.dalsaria.education.ui.mycourse.vip.RecordVideoHolder
import com.wangjie.seizerecyclerview.c
import com.wangjie.seizerecyclerview.f.d

class MyCourseAdapterFactory(context: Context, activity: MyCourseActivity) : d(context) {

    private var activity: MyCourseActivity = activity


    /**
     * Builds each row holder from the activity's current add mode and result adapter;
     * resultAdapter must already be set, or the !! throws.
     */
    override fun a(parent: ViewGroup): c {
        return RecordVideoHolder(parent, activity.isAddMode(), activity, activity.resultAdapter!!)
    }

}
