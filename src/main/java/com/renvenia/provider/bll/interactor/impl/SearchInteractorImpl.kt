/*
 * Runs a paged search by HTTP GET and emits the data of the parsed SearchResultResponse through
 * RxHelper.normalDispatcher.
 */
package com.renvenia.provider.bll.interactor.impl

import com.renvenia.provider.rx2.RxSchedulers
import com.renvenia.provider.dal.net.http.response.search.SearchResultData
import com.renvenia.provider.dal.net.http.response.search.SearchResultResponse
import com.renvenia.provider.rx.RxHelper
import com.renvenia.provider.api.SearchApi
import com.renvenia.provider.net.api.ApiRequestFactory
import io.reactivex.Observable
import javax.inject.Inject

/**
 * 搜索
 */
class SearchInteractorImpl : RxHelper(), SearchApi {

    @Inject
    lateinit var xRequestCreator: ApiRequestFactory

    init {
        // Sets xRequestCreator via userDaoProvider during construction.
        this.userDaoProvider.inject(this)
    }

    override fun getSearchResult(page: Int, name: String, uid: String, gradeId: String): Observable<SearchResultData> {
        return xRequestCreator.request("/v1/page/search").apply {
            asGet()
            addParameter("page", page)
            // The caller's name is sent under the pinyin parameter, alongside the page number,
            // user id and grade id.
            addParameter("pinyin", name)
            addParameter("user_id", uid)
            addParameter("grade_id", gradeId)
        }
                .execute(SearchResultResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(RxHelper.normalDispatcher(SearchResultResponse::data))
    }
}
