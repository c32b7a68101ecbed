/*
 * Wraps a nullable list of list rows, so null and an empty list stay distinct.
 */
package com.renvenia.provider.dal.net.http.entity.wrongbook

import java.io.Serializable

data class WrongBookMenuData(
    val data: List<WrongBookListEntity>?
) : Serializable {
}
