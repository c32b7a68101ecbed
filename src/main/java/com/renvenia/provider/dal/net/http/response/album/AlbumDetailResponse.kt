/*
 * Response envelope carrying a nullable AlbumDetailData as its data payload.
 */
package com.renvenia.provider.dal.net.http.response.album

import com.renvenia.provider.dal.net.http.response.BaseHttpResponse

data class AlbumDetailResponse(
    val data: AlbumDetailData?
) : BaseHttpResponse()
