package com.dalsaria.education.rxutil

import android.view.View
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun View?.show() {
    // Checking first skips a redundant visibility assignment; a view that does not exist is left alone.
    if (this != null && this.visibility != View.VISIBLE) this.visibility = View.VISIBLE
}

fun View?.hide() {
    if (this != null && this.visibility != View.GONE) this.visibility = View.GONE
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

fun <T> Observable<T>.subscribeWithSchedulers(s: Observer<in T>) {
    // Work runs on the io scheduler and results arrive on the main thread.
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s)
}
