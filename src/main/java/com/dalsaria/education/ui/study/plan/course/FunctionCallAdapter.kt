/*
 * Lets a Kotlin lambda serve wherever seizerecyclerview expects a Func object.
 */
package com.dalsaria.education.ui.study.plan.course

import com.wangjie.seizerecyclerview.function.Func

class FunctionCallAdapter<T, R>(val function: (T) -> R) : Func<T, R> {
    override fun call(t: T): R {
        return function(t)
    }

}
