/*
 * Serializable album list item with nullable text fields and a nullable RouterInfo in jumpConfig.
 */
package com.renvenia.provider.dal.net.http.entity.album

import com.renvenia.provider.support.router.RouterInfo
import java.io.Serializable

data class AlbumSimpleItemEntity(
        val id: String?,
        val image: String?,
        val tag: String?,
        val title: String?,
        val jumpConfig: RouterInfo?
) : Serializable
