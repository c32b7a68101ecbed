package com.renvenia.provider.api

import com.renvenia.provider.dal.net.http.response.search.SearchResultData
import io.reactivex.l_2

interface SearchApi {
    /**
     * page is an Int; kw is the search keyword.
     */
    fun getSearchResult(page: Int, kw: String, userId: String, token: String): l_2<SearchResultData>
}
