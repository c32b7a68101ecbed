/*
 * Adapts a Kotlin one-argument function to the Func interface; call passes its argument straight
 * to invoke and returns the result, null included.
 */
package com.dalsaria.education.ui.record

import kotlin.jvm.functions.Function1

/**
 * 用来转换kotlin方法类型到java方法类型
 * SAM 不适用于 kt lambda,所以套一层
 */
class Function1Caller(private val function: Function1<Any?, Any?>) : com.wangjie.seizerecyclerview.function.Func<Any?, Any?> {
    override fun call(t: Any?): Any? {
        return function.invoke(t)
    }

}
