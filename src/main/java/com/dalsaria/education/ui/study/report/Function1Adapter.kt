/*
 * Wraps a Kotlin Function1 as a seizerecyclerview Func, passing each call's argument straight to
 * invoke.
 */
package com.dalsaria.education.ui.study.report

import kotlin.jvm.functions.Function1

internal class Function1Adapter(private val function: Function1<Any?, Any?>) : com.wangjie.seizerecyclerview.function.Func<Any?, Any?> {
    override fun call(p0: Any?): Any? {
        return this.function(p0)
    }
}
