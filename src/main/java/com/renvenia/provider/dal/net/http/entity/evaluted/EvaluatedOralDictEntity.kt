/*
 * Holds four nullable string fields left unparsed, so readers must convert the seconds values
 * themselves.
 */
package com.renvenia.provider.dal.net.http.entity.evaluted

import java.io.Serializable

data class EvaluatedOralDictEntity(
    val begin_listen_url: String?,
    val end_listen_url: String?,
    val ready_seconds: String?,
    val seconds: String?
) : Serializable
