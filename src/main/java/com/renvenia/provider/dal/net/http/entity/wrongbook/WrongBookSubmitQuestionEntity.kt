/*
 * Wraps one nullable message string in a Serializable data class.
 */
package com.renvenia.provider.dal.net.http.entity.wrongbook

import java.io.Serializable

data class WrongBookSubmitQuestionEntity(
    val message: String?
) : Serializable
