/*
 * Serializable holder of three nullable strings: title, content and code.
 */
package com.renvenia.provider.dal.net.http.entity.mobile_enter

import java.io.Serializable

data class MobileEnterInfoEntity(
    val title: String?,
    val content: String?,
    val code: String?
) : Serializable
