/*
 * Wraps a lambda as a View.OnFocusChangeListener and forwards each focus change's view and flag to
 * it.
 */
package com.dalsaria.education.ui.exercise2.activity

import android.view.View

private class FunctionFocusListener(
    private val callback: (View, Boolean) -> Unit
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        this.callback.invoke(v, hasFocus)
    }
}
