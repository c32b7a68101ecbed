package com.dalsaria.education.ui.classify.adapter

import com.renvenia.provider.dal.net.http.entity.classify.ClassifyFilterEntity
import com.wangjie.seizerecyclerview.adapter.BaseSubAdapter

class ClassifyFilterAdapter : BaseSubAdapter<ClassifyFilterEntity>() {
    /**
     * -1 means no filter in this group is selected.
     */
    var selectedPosition: Int = -1

    // The first entry of the list is not shown as an item.
    override fun getItemCount(): Int {
        // The first entry is hidden, so one entry or an empty list both give zero items, never a
        // negative count.
        val size = list.size - 1
        if (size > 0) {
            return size
        }
        return 0
    }
}
