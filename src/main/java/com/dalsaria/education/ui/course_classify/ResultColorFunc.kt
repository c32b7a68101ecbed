/*
 * Returns the same colour int for every classify result entry and ignores the entity. call only
 * delegates to getColor.
 */
package com.dalsaria.education.ui.course_classify

import com.renvenia.provider.dal.net.http.entity.classify.ClassifyResultEntity

object ResultColorFunc : com.wangjie.seizerecyclerview.function.Func<ClassifyResultEntity, Int> {
    override fun call(t: ClassifyResultEntity): Int {
        return ResultColorFunc.getColor(t)
    }

    fun getColor(entity: ClassifyResultEntity): Int {
        return -214340
    }
}
