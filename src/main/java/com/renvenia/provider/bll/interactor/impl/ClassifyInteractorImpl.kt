/*
 * Fetches classify filter menus and filtered result pages over HTTP GET. Each method builds a
 * request through the injected ApiRequestFactory and parses the body into a response class. It
 * then hands RxHelper.normalDispatcher a property reference to that response's data, which becomes
 * the emitted value. The result query merges caller-chosen filter parameters with fixed user,
 * grade, category and page fields.
 */
package com.renvenia.provider.bll.interactor.impl

import com.renvenia.provider.rx2.RxSchedulers
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyFilterEntity
import com.renvenia.provider.dal.net.http.entity.classify.ClassifyMenuData
import com.renvenia.provider.dal.net.http.response.classify.ClassifyMenuResponse
import com.renvenia.provider.dal.net.http.response.classify.ClassifyResultData
import com.renvenia.provider.dal.net.http.response.classify.ClassifyResultResponse
import com.renvenia.provider.rx.RxHelper
import com.renvenia.provider.api.ClassifyFilterApi
import com.renvenia.provider.net.api.ApiRequestFactory
import io.reactivex.Observable
import javax.inject.Inject

/**
 * 筛选器及列表
 */
class ClassifyInteractorImpl : RxHelper(), ClassifyFilterApi {

    @Inject
    lateinit var xRequestCreator: ApiRequestFactory

    /**
     * Sets xRequestCreator through userDaoProvider at construction, before any request is built.
     */
    init {
        this.userDaoProvider.inject(this)
    }

    override fun getClassifyMenus(uid: String, gradeId: String): Observable<List<ClassifyMenuData>> {
        return xRequestCreator.request("/v1/page/allpagefilter").apply {
            asGet()
            addParameter("grade_id", gradeId)
            addParameter("user_id", uid)
        }
                .execute(ClassifyMenuResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(RxHelper.normalDispatcher(ClassifyMenuResponse::data))
    }

    override fun getClassifyFilterResult(uid: String, gradeId: String, filterDataId: String,
                                     page: Int, filterMap: Map<String, ClassifyFilterEntity>): Observable<ClassifyResultData> {
        val requestBuilder = xRequestCreator.request("/page/list")
        requestBuilder.asGet()
        // Each map key becomes a parameter name and its entity's id the value; for example
        // {"subject" -> entity with id "3"} adds subject=3 ahead of the fixed fields. An empty map
        // adds nothing, leaving only user_id, grade_id, category_id and page.
        for (key in filterMap.keys) {
            requestBuilder.addParameter(key, (filterMap[key] as ClassifyFilterEntity).id)
        }
        requestBuilder.addParameter("user_id", uid)
        requestBuilder.addParameter("grade_id", gradeId)
        requestBuilder.addParameter("category_id", filterDataId)
        requestBuilder.addParameter("page", page)
        return requestBuilder.execute(ClassifyResultResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(RxHelper.normalDispatcher(ClassifyResultResponse::data))
    }
}
