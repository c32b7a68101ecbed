/*
 * Serializable holder for a collect flag kept as a nullable String.
 */
package com.renvenia.provider.dal.net.http.entity.album

import java.io.Serializable

data class AlbumCollectStatusEntity(
        val isCollect: String?
) : Serializable
