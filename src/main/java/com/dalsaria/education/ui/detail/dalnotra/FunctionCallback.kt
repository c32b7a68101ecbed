/*
 * Adapts a plain Kotlin function to the list library's Func interface.
 */
package com.dalsaria.education.ui.detail.dalnotra

import com.wangjie.seizerecyclerview.function.Func

internal class FunctionCallback<T, R>(
        private val function: (T) -> R
) : Func<T, R> {

    override fun call(t: T): R {
        return function(t)
    }

}
