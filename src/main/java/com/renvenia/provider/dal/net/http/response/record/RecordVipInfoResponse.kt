/*
 * Pairs BaseHttpResponse with an optional RecordVipInfoData payload named data.
 */
package com.renvenia.provider.dal.net.http.response.record

import com.renvenia.provider.dal.net.http.response.BaseHttpResponse

data class RecordVipInfoResponse(
    val data: RecordVipInfoData?
) : BaseHttpResponse()
