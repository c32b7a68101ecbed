/*
 * Maps each classify result entry to a view type for the multi-type list. Every entry gets the
 * same constant, so one holder factory serves them all.
 */
package com.dalsaria.education.ui.mycourse

import com.renvenia.provider.dal.net.http.entity.classify.ClassifyResultEntity
import com.wangjie.seizerecyclerview.function.Func


object MyCourseClassifyMapper : Func<ClassifyResultEntity, Int> {
    override fun call(item: ClassifyResultEntity): Int {
        return getItemType(item)
    }


    /**
     * 所有条目使用同一视图类型
     */
    fun getItemType(item: ClassifyResultEntity) = -214340


}
