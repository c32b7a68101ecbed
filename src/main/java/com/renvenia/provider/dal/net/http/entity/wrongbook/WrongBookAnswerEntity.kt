/*
 * Holds an answer to a wrong-book question; answer is required, other fields nullable.
 */
package com.renvenia.provider.dal.net.http.entity.wrongbook

import java.io.Serializable

data class WrongBookAnswerEntity(
        val answer: String,
        val group_id: String?,
        val classification: String?,
        val sub_answers: List<String>?): Serializable
