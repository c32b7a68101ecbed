package com.renvenia.provider.dal.net.http.entity.wrongbook

import com.renvenia.provider.dal.net.http.entity.evaluted.EvaluatedOptionsEntity
import java.io.Serializable

/**
 * 错题历史
 */
data class WrongBookHistoryEntity(
    val id: String?,
    val sub_content: String?,
    val listen_url: String?,
    val option_type: String?,
    val sub_content_type_id: String?,
    val submit_ways: String?,
    val options: MutableList<EvaluatedOptionsEntity>,
    /**
     * 解析
     */
    val analysis: String,
    // 是否正确判断 is_error
    val is_error: String?,
    /**
     * 学生选项 Array
     */
    val user_answers: List<String>,
    val answers: List<WrongBookAnswerEntity>
) : Serializable {
}
