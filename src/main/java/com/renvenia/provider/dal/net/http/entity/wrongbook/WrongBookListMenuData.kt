/*
 * Groups nullable list rows, paper and question id pairs, and a question count kept as text.
 */
package com.renvenia.provider.dal.net.http.entity.wrongbook

import java.io.Serializable

data class WrongBookListMenuData(
    val list: List<WrongBookListEntity>?,
    val question_ids: List<WrongBookQuestionIdsEntity>?,
    val question_num: String?
) : Serializable {}
