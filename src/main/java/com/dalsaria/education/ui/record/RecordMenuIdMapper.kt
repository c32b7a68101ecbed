/*
 * Maps each record menu entry to a view type for the multi-type list. All entries share one
 * constant and one holder factory.
 */
package com.dalsaria.education.ui.record

import com.dalsaria.education.ui.record.model.RecordMenuEntity
import com.wangjie.seizerecyclerview.function.Func

object RecordMenuIdMapper : Func<RecordMenuEntity, Int> {
    override fun call(item: RecordMenuEntity): Int {
        return getItemType(item)
    }

    /**
     * 所有条目使用同一视图类型
     */
    fun getItemType(item: RecordMenuEntity) = -214340
}
