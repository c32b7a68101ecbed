/*
 * Response envelope whose data field holds a nullable ClassifyResultData page.
 */
package com.renvenia.provider.dal.net.http.response.classify

import com.renvenia.provider.dal.net.http.response.BaseHttpResponse

data class ClassifyResultResponse(
    val data: ClassifyResultData?
) : BaseHttpResponse()
