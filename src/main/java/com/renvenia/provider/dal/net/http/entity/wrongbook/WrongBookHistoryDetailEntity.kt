/*
 * Describes one wrong-book history question with its paper, part, score and error flag, nesting
 * sub-questions as history entities.
 */
package com.renvenia.provider.dal.net.http.entity.wrongbook

import java.io.Serializable

/**
 * sub_content is declared non-null, unlike every other field here.
 */
data class WrongBookHistoryDetailEntity(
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
        val question_num: String?,
        val is_error: String?,
        val sub_content: List<WrongBookHistoryEntity>): Serializable
