/*
 * Returns the same colour int for every classify menu entry and ignores the entity. call only
 * delegates to getColor.
 */
package com.dalsaria.education.ui.course_classify

import com.renvenia.provider.dal.net.http.entity.classify.ClassifyMenuEntity

object MenuColorFunc : com.wangjie.seizerecyclerview.function.Func<ClassifyMenuEntity, Int> {
    override fun call(t: ClassifyMenuEntity): Int {
        return MenuColorFunc.getColor(t)
    }

    fun getColor(entity: ClassifyMenuEntity): Int {
        return -214340
    }
}
