/*
 * Pairs a paper id with a question id; both are var and non-null, so changing either also changes
 * the hashCode.
 */
package com.renvenia.provider.dal.net.http.entity.wrongbook

import java.io.Serializable

data class WrongBookQuestionIdsEntity(
    var paper_id:String,// 试卷id
    var question_id:String //题目id
):Serializable{

}
