package com.dalsaria.education.ui.search.model

import java.io.Serializable

/**
 * 数字键盘
 *
 */
data class KeyboardKeyModel(
    var type: Int,
    var key: MutableList<String>?
) : Serializable
