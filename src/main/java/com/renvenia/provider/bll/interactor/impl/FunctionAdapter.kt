/*
 * Adapts a Kotlin (T) -> R lambda to Func1 by delegating call to it.
 */
package com.renvenia.provider.bll.interactor.impl

import com.dalsaria.xfunc.functions.Func1

/**
 * Desc: 只能转换一个参数的泛型方法
 */
internal class FunctionAdapter<T, R>(private val function: (T) -> R) : Func1<T, R> {

    override fun call(t: T): R {
        return function.invoke(t)
    }
}
