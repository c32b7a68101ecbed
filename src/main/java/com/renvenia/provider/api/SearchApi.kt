/*
 * Keyword search for one Int page, needing user id and token.
 */
package com.renvenia.provider.api

import com.renvenia.provider.dal.net.http.response.search.SearchResultData
import io.reactivex.Observable

interface SearchApi {
    fun getSearchResult(page: Int, kw: String, userId: String, token: String): Observable<SearchResultData>
}
