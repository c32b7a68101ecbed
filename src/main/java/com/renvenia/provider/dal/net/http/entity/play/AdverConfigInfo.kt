/*
 * Serializable data holder for a nullable title and pic string.
 */
package com.renvenia.provider.dal.net.http.entity.play

import java.io.Serializable

data class AdverConfigInfo (

    val title: String?,
    val pic: String?
):Serializable
