/*
 * Serializable data class for one shown question: its text fields, score, type, positions and
 * counts, sub-question flag, playUrl and options, with equality over all eleven constructor
 * fields.
 */
package com.dalsaria.education.ui.exercise2.entity

import com.renvenia.provider.dal.net.http.entity.evaluted.EvaluatedOptionsEntity

import java.io.Serializable

data class BasePaperEntity(
    val title: String?,
    val content: String?,
    val subContent: String?,
    var score: String?,
    var type: Int,
    var position: Int,
    var questionCount: Int,
    var subPosition: Int,
    var hasSubQuestion: Boolean,
    var playUrl: String?,
    var options: List<EvaluatedOptionsEntity>?
) : Serializable {
}
