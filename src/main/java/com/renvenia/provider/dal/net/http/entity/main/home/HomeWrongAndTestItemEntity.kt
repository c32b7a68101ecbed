/*
 * Payload pairing nullable lists of error questions and papers; either may be null.
 */
package com.renvenia.provider.dal.net.http.entity.main.home

import java.io.Serializable

data class HomeWrongAndTestItemEntity(
    val userErrorQuestion: List<UserErrorQuestion>?,
    val userPaper: List<UserPaper>?
): Serializable
