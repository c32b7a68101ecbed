/*
 * Callbacks the presenter calls on its view: one success method and one failure method for each of
 * its two requests.
 */
package com.dalsaria.education.ui.search

import com.dalsaria.mvparchitecture.presenter.BaseView
import com.renvenia.provider.dal.net.http.response.search.SearchResultData

interface SearchResultView : BaseView {

    fun showSearchResult(mSearchResultData: SearchResultData)

    fun showSearchError()

    fun showKeywordResult(mSearchResultData: SearchResultData)

    fun showKeywordError()
}
