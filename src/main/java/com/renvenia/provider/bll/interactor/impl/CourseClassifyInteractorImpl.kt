/*
 * Builds GET requests for a category's subclass menu and for one page of category results. Both
 * use an ApiRequestFactory that the init block injects through getUserDaoProvider(). Each method
 * follows the same chain: request path, query parameters, execute with a response class,
 * RxSchedulers.observeNetThread(), then applyResponse with that response's data getter. As a
 * result, the returned Observable is typed to the data class rather than the response wrapper.
 * Because xRequestCreator is lateinit, injection in init must finish before either method runs.
 */
package com.renvenia.provider.bll.interactor.impl

import com.renvenia.provider.api.ClassifyMenuApi
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyMenuData
import com.renvenia.provider.dal.net.http.response.classify.ClassifyResultData
import com.renvenia.provider.dal.net.http.response.classify.ClassifyResultResponse
import com.renvenia.provider.dal.net.http.response.classify.CourseClassifyMenuResponse
import com.renvenia.provider.net.api.ApiRequestFactory
import com.renvenia.provider.rx.RxHelper
import com.renvenia.provider.rx2.RxSchedulers
import io.reactivex.Observable
import javax.inject.Inject

class CourseClassifyInteractorImpl : RxHelper(), ClassifyMenuApi {
    @Inject
    internal lateinit var xRequestCreator: ApiRequestFactory

    init {
        getUserDaoProvider().inject(this)
    }

    override fun getClassifyMenu(userId: String, gradeId: String, classifyId: String): Observable<ClassifyMenuData> {
        return xRequestCreator.request("/category/subclass")
                .asGet()
                .addParameter("grade_id", gradeId)
                .addParameter("user_id", userId)
                .addParameter("id", classifyId)
                .execute(CourseClassifyMenuResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(applyResponse(CourseClassifyMenuResponse::data))

    }

    /**
     * Besides the page number, this query always adds a fixed from=childcat parameter, and page is
     * forwarded without any range check here.
     */
    override fun getClassifyResultPage(userId: String, gradeId: String, categoryId: String, page: Int): Observable<ClassifyResultData> {
        return xRequestCreator.request("/page/list")
                .asGet()
                .addParameter("user_id", userId)
                .addParameter("grade_id", gradeId)
                .addParameter("category_id", categoryId)
                .addParameter("page", page)
                .addParameter("from", "childcat")
                .execute(ClassifyResultResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(applyResponse(ClassifyResultResponse::data))
    }
}
