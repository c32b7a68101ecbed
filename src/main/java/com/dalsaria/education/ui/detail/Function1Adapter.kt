/*
 * Lets a Kotlin one-argument function act as the list library's Func, forwarding each call
 * unchanged.
 */
package com.dalsaria.education.ui.detail

/**
 * 将 Kotlin 函数适配为列表库的回调接口
 */
internal class Function1Adapter(private val function: Function1<Any?, Any?>) : com.wangjie.seizerecyclerview.function.Func<Any?, Any?> {

    override fun call(o: Any?): Any? {
        return function.invoke(o)
    }
}
