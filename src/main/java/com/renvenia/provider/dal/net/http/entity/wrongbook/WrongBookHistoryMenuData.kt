/*
 * Holds a list of paper and question id pairs, a question count kept as text, and one non-null
 * detail object.
 */
package com.renvenia.provider.dal.net.http.entity.wrongbook

import java.io.Serializable

data class WrongBookHistoryMenuData(
    val questionIds: ArrayList<WrongBookQuestionIdsEntity>,
    val question_num: String?,
    val detail: WrongBookHistoryDetailEntity
): Serializable {
}
