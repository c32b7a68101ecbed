/*
 * Adapts a Kotlin Function1 to the seizerecyclerview Func interface by passing each call's
 * argument through and returning its result.
 */
package com.dalsaria.education.ui.main

import com.wangjie.seizerecyclerview.function.Func
import kotlin.jvm.functions.Function1

internal class Function1Caller(private val function: Function1<Any?, Any?>) : Func<Any?, Any?> {
    override fun call(o: Any?): Any? {
        return function.invoke(o)
    }
}
