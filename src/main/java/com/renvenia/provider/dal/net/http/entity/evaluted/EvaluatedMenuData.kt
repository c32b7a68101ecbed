/*
 * Carries one record of nullable strings plus a nested sub_content list of EvaluatedMenuEntity; as
 * a data class it gets value-based equals and copy.
 */
package com.renvenia.provider.dal.net.http.entity.evaluted

import java.io.Serializable

data class EvaluatedMenuData(
    val paper_id: String?,
    val part_name: String?,
    val part_count: String?,
    val question_id: String?,
    val description: String?,
    val number: String?,
    val part_number: String?,
    val score: String?,
    val content: String?,
    val optional: String?,
    val sub_content: List<EvaluatedMenuEntity>?,
    val question_num: String?,
) : Serializable
