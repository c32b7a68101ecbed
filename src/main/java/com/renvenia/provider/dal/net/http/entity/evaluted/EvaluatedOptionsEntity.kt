/*
 * Holds one option whose var flags are changed in place; option, tag, isSelect and answerType are
 * required, and the other five fields have defaults.
 */
package com.renvenia.provider.dal.net.http.entity.evaluted

import java.io.Serializable

data class EvaluatedOptionsEntity(
    val option: String?,
    val tag: String?,
    var isSelect: Boolean,
    var answerType: Int,
    var hasFocus: Boolean = true,
    var notShow: Boolean = true,
    var hasEmpty: Boolean = false,
    var showFocusState: Boolean = false,
    var optionType: Int = 0
) : Serializable
