/*
 * Holds an initializer and the flag obtain checks before calling it.
 */
package com.dalsaria.education.rxutil

class LazyValue<T>(
    val initializer: () -> T,
    val condition: Boolean
)
