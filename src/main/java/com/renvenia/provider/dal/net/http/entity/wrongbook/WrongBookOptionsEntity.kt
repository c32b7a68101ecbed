/*
 * Holds a single nullable option string, and data class equality compares that string.
 */
package com.renvenia.provider.dal.net.http.entity.wrongbook

import java.io.Serializable

data class WrongBookOptionsEntity(
    val option: String?
) : Serializable {
}
