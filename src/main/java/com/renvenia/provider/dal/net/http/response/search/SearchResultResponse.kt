/*
 * Pairs BaseHttpResponse with an optional SearchResultData payload named data.
 */
package com.renvenia.provider.dal.net.http.response.search

import com.renvenia.provider.dal.net.http.response.BaseHttpResponse

data class SearchResultResponse(
    val data: SearchResultData?
) : BaseHttpResponse()
