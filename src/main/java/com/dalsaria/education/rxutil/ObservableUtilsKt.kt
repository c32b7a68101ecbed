package com.dalsaria.education.rxutil

import android.view.View
import com.renvenia.provider.rx2.CompatSubscriber
import com.renvenia.provider.rx2.RxSchedulers
import io.reactivex.Observable

fun View.show() {
    // Checking first skips a redundant visibility assignment.
    if (this.visibility != View.VISIBLE) this.visibility = View.VISIBLE
}

fun View.hide() {
    if (this.visibility != View.GONE) this.visibility = View.GONE
}

val View.isVisible get() = this.visibility == View.VISIBLE

fun <T> createLazy(selector: Boolean, initializer: () -> T): LazyValue<T> {
    return LazyValue(initializer, selector)
}

/**
 * Runs initializer when condition is true, otherwise producer; neither result is cached, so each
 * call evaluates again.
 */
fun <T> LazyValue<out T>.obtain(producer: () -> T): T =
    if (condition) initializer() else producer()

fun <T> Observable<T>.subscribeWithSchedulers(s: CompatSubscriber<T>) {
    // Work runs on the subscribe scheduler and results arrive on the observe scheduler chosen by
    // RxSchedulers.
    subscribeOn(RxSchedulers.subscribeScheduler()).observeOn(RxSchedulers.observeScheduler()).subscribe(s)
}
