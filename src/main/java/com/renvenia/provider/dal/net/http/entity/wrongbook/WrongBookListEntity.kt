/*
 * Holds one wrong-book list row, with the count and score kept as text; every field is nullable,
 * so callers must handle any missing value.
 */
package com.renvenia.provider.dal.net.http.entity.wrongbook

import java.io.Serializable

data class WrongBookListEntity(
    val paper_id: String?,
    val title: String?,
    val total_score: String?,
    val content: String?,
    val ym: String?,
    val course_name: String?,
    val question_num: String?,
    val question_ids: ArrayList<String>?
) : Serializable {}
