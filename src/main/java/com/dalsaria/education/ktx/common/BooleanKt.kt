/*
 * Inline helpers for chaining a true branch and a false branch on a Boolean.
 */
package com.dalsaria.education.ktx.common

/**
 * Runs the block when true; the Boolean is passed on for otherWise.
 */
inline fun Boolean.then(block: () -> Unit): Boolean {
    if (this) block()
    // Example: true.then { a() }.otherWise { b() } runs only a().
    return this
}

/**
 * Runs the block when false.
 */
inline fun Boolean.otherWise(block: () -> Unit) {
    if (!this) block()
}
