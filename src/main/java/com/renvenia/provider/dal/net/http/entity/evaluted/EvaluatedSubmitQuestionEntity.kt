/*
 * Holds one nullable message string and serves as the data payload of EvaluatedSubmitMenuData.
 */
package com.renvenia.provider.dal.net.http.entity.evaluted

import java.io.Serializable

data class EvaluatedSubmitQuestionEntity(
    val message: String?,
) : Serializable
