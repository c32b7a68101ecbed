/*
 * Wraps nullable message, code and errorCode strings around an optional
 * EvaluatedSubmitQuestionEntity held in data.
 */
package com.renvenia.provider.dal.net.http.entity.evaluted

import java.io.Serializable

data class EvaluatedSubmitMenuData(
    val message: String?,
    val code: String?,
    val errorCode: String?,
    val data: EvaluatedSubmitQuestionEntity?
) : Serializable
