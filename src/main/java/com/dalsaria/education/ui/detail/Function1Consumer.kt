package com.dalsaria.education.ui.detail

/**
 * 将 Kotlin 函数适配为 RxJava 的 Function
 */
internal class Function1Consumer(private val function: Function1<Any?, Any?>) : io.reactivex.functions.Function<Any, Any?> {

    /**
     * Lets a Kotlin function be used where RxJava expects a Function.
     */
    override fun apply(o: Any): Any? = function.invoke(o)
}
