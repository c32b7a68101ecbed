/*
 * Wraps a Kotlin lambda as a Func, so each call forwards its argument to the lambda and returns
 * the lambda's result.
 */
package com.dalsaria.education.ui.exercise2.view

import com.wangjie.seizerecyclerview.function.Func

/**
 * 将函数包装为回调接口的 call 实现
 */
class FunctionCallAdapter(private val function: (paramObject: Any?) -> Any?) : Func<Any?, Any?> {

    override fun call(paramObject: Any?): Any? = function.invoke(paramObject)
}
