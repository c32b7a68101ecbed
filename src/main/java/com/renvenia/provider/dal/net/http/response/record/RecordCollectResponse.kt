/*
 * Pairs BaseHttpResponse with an optional RecordCollectData payload named data.
 */
package com.renvenia.provider.dal.net.http.response.record

import com.renvenia.provider.dal.net.http.response.BaseHttpResponse

data class RecordCollectResponse(
    val data: RecordCollectData?
) : BaseHttpResponse()
