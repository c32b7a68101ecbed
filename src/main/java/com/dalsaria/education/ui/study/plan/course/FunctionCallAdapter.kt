package com.dalsaria.education.ui.study.plan.course

import com.wangjie.seizerecyclerview.function.Func

/**
 * Adapts a Kotlin function to the interface the library expects.
 */
class FunctionCallAdapter<T, R>(val function: (T) -> R) : a {
    override fun call(t: Any?): Any? {
        // This cast is unchecked. An item of the wrong type fails inside function.
        return function(t as T)
    }

}
