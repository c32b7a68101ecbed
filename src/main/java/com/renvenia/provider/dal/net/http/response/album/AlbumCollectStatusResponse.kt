/*
 * Response envelope whose data field holds a nullable AlbumCollectStatusEntity; any other response
 * fields come from BaseHttpResponse.
 */
package com.renvenia.provider.dal.net.http.response.album

import com.renvenia.provider.dal.net.http.entity.album.AlbumCollectStatusEntity
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse

data class AlbumCollectStatusResponse(
    val data: AlbumCollectStatusEntity?
) : BaseHttpResponse()
