/*
 * Maps each login action type to an integer code: 101 to 104, or -1 for LOGIN_JUST.
 */
package com.dalsaria.education.ui.login

/**
 * 登录的行为类型
 */
enum class LoginActionType(val code: Int) {
    LOGIN_TO_COLLECT_VIDEO(101),
    LOGIN_TO_COLLECT_ALBUM(102),
    LOGIN_TO_MY_WRONG_BOOK(103),
    LOGIN_TO_STUDY_REPORT(104),

    LOGIN_JUST(-1)
}
