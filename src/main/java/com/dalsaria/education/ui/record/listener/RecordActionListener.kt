/*
 * Declares one callback carrying a function string, an integer state and a value.
 */
package com.dalsaria.education.ui.record.listener

interface RecordActionListener {


    fun onAction(function: String, state: Int, value: String)


}
