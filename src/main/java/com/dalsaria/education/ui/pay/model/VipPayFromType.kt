/*
 * Maps each constant to a fixed integer code that getCode returns as a decimal string; UNKNOWN
 * carries -1.
 */
package com.dalsaria.education.ui.pay.model

enum class VipPayFromType(private val code: Int) {
    FROM_OTHER(0),
    FROM_MAIN_BUTTON(1),
    FROM_DETAIL_BUTTON(2),
    FROM_DETAIL_AD(3),
    FROM_USER_CENTER(7),
    FROM_BRAND(8),
    FROM_RECOMMEND(9),
    FROM_PAY(10),
    FROM_MAIN_SUBJECT(11),
    UNKNOWN(-1);

    fun getCode(): String {
        return code.toString()
    }
}
