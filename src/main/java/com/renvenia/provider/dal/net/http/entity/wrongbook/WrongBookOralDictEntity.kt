/*
 * Holds two listen URLs and two seconds values as nullable strings; as a plain class, its equality
 * is by reference.
 */
package com.renvenia.provider.dal.net.http.entity.wrongbook

import java.io.Serializable

class WrongBookOralDictEntity(
    val begin_listen_url: String?,
    val end_listen_url: String?,
    val ready_seconds: String?,
    val seconds: String?
) : Serializable {
}
