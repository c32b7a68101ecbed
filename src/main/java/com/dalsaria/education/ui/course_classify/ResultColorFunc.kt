package com.dalsaria.education.ui.course_classify

import com.renvenia.provider.dal.net.http.entity.classify.ClassifyResultEntity

/**
 * Colour mapper for result entries; every entry gets the same colour whatever its content.
 */
object ResultColorFunc : com.wangjie.seizerecyclerview.function.Func<Any?, Any> {
    override fun call(t: Any?): Any {
        // The cast throws if anything other than a ClassifyResultEntity is passed in.
        return ResultColorFunc.getColor(t as ClassifyResultEntity)
    }

    fun getColor(entity: ClassifyResultEntity): Int {
        return -214340
    }
}
