/*
 * Wraps a Kotlin (T) -> R function as a Func1, and call hands its argument straight through.
 */
package com.renvenia.provider.bll.interactor.impl

import com.dalsaria.xfunc.functions.Func1

/**
 * Desc: 桥接kt的函数到java的Function
 */
internal class FunctionWrapper<T, R>(
        private val function: (T) -> R
) : Func1<T, R> {


    override fun call(t: T): R {
        return function.invoke(t)
    }
}
