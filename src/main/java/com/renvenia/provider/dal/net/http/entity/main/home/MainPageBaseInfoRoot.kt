/*
 * Wraps the nullable list of grade theme entries from the response.
 */
package com.renvenia.provider.dal.net.http.entity.main.home

import java.io.Serializable

data class MainPageBaseInfoRoot(
    val list: List<MainPageBaseInfoEntity>?
): Serializable
