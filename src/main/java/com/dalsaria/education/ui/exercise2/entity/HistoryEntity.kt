/*
 * Pairs a question reference (index, questionId and positions) with an optional BasePaperEntity,
 * and hand-writes equals, hashCode and toString over all six fields.
 */
package com.dalsaria.education.ui.exercise2.entity

class HistoryEntity(
        val isLast: Boolean,
        val index: Int,
        val questionId: Int,
        val questionPosition: Int,
        var subQuestionPosition: Int,
        var data: BasePaperEntity?
) {

    /**
     * Entries are equal only when every field matches; data uses BasePaperEntity's data-class
     * equality, and two null data values count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoryEntity) return false
        return isLast == other.isLast
                && index == other.index
                && questionId == other.questionId
                && questionPosition == other.questionPosition
                && subQuestionPosition == other.subQuestionPosition
                && data == other.data
    }

    override fun hashCode(): Int {
        // Starts at 1 or 0 for isLast, then folds in each field with multiplier 31; null data adds
        // 0, which keeps it consistent with equals. Because subQuestionPosition and data are var,
        // changing them alters the hash.
        var result = if (isLast) 1 else 0
        result = 31 * result + index
        result = 31 * result + questionId
        result = 31 * result + questionPosition
        result = 31 * result + subQuestionPosition
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HistoryEntity(isLast=$isLast, index=$index, questionId=$questionId, " +
                "questionPosition=$questionPosition, subQuestionPosition=$subQuestionPosition, data=$data)"
    }
}
