package com.dalsaria.education.ui.course_classify

import com.renvenia.provider.dal.net.http.entity.classify.ClassifyMenuEntity

/**
 * Colour mapper for menu entries; every entry gets the same colour whatever its content.
 */
object MenuColorFunc : com.wangjie.seizerecyclerview.function.Func<Any?, Any> {
    override fun call(t: Any?): Any {
        // The cast throws if anything other than a ClassifyMenuEntity is passed in.
        return MenuColorFunc.getColor(t as ClassifyMenuEntity)
    }

    fun getColor(entity: ClassifyMenuEntity): Int {
        return -214340
    }
}
