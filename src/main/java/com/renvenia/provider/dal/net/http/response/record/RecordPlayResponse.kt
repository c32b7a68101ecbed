package com.renvenia.provider.dal.net.http.response.record

import com.renvenia.provider.dal.net.http.response.BaseHttpResponse

/**
 * Data is nullable, so a response with no payload still parses; callers must check for null.
 */
data class RecordPlayResponse(
    val data: RecordPlayData?
) : BaseHttpResponse()
