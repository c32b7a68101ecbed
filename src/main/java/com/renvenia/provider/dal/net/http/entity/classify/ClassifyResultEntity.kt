/*
 * Serializable classify result card whose fields are all nullable. Its type and category can be
 * reassigned, and category is an empty string when a constructor call omits it.
 */
package com.renvenia.provider.dal.net.http.entity.classify

import com.renvenia.provider.support.router.RouterInfo

import java.io.Serializable

data class ClassifyResultEntity(
    val id: String?,
    val image: String?,
    val tag: String?,
    val title: String?,
    val last_play: String?,
    val jumpConfig: RouterInfo?,
    var type: String?,
    var category: String? = ""
) : Serializable
