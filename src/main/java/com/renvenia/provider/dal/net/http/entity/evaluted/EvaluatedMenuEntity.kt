/*
 * Holds one nested item of nullable strings and a mutable options list; as a plain class, equals
 * compares identity, not field values.
 */
package com.renvenia.provider.dal.net.http.entity.evaluted

import java.io.Serializable

class EvaluatedMenuEntity(
    val id: String?,
    val sub_content: String?,
    val listen_url: String?,
    val option_type: String?,
    val sub_content_type_id: String?,
    val submit_ways: String?,
    val options: MutableList<EvaluatedOptionsEntity>?,
    val number: String?
) : Serializable
