/*
 * Serves two read-only lookups as Observables: a paged category listing and a brand's detail. Both
 * methods take the same path. Each builds a GET on the injected factory, adds query parameters and
 * executes into a typed response class. It then composes observeNetThread and applyResponse with
 * that response's data property, so subscribers get only the payload. The factory is injected in
 * init, so it is set before either method runs.
 */
package com.renvenia.provider.bll.interactor.impl

import com.renvenia.provider.rx.RxHelper
import com.renvenia.provider.api.ClassifyBrandApi
import com.renvenia.provider.dal.net.http.response.brand.BrandDetailData
import com.renvenia.provider.dal.net.http.response.brand.BrandDetailResponse
import com.renvenia.provider.dal.net.http.response.classify.ClassifyResultData
import com.renvenia.provider.dal.net.http.response.classify.ClassifyResultResponse
import com.renvenia.provider.net.api.ApiRequestFactory
import com.renvenia.provider.rx2.RxSchedulers
import io.reactivex.Observable
import javax.inject.Inject

class BrandDetailInteractorImpl : RxHelper(), ClassifyBrandApi {

    @Inject
    lateinit var xRequestCreator: ApiRequestFactory

    init {
        userDaoProvider.inject(this)
    }

    override fun getClassifyResult(
        page: Int,
        category: String,
        gradeId: String,
        courseId: String
    ): Observable<ClassifyResultData> {
        val create = xRequestCreator.request("/page/list")
        create.asGet()
        // page goes in as an Int with no bounds check here, so the caller must supply a value the
        // server accepts.
        create.addParameter("page", page)
        create.addParameter("category", category)
        create.addParameter("grade_id", gradeId)
        create.addParameter("course_id", courseId)
        // The result type becomes ClassifyResultData because applyResponse receives
        // ClassifyResultResponse::data.
        return create.execute<ClassifyResultResponse>(ClassifyResultResponse::class.java).compose(RxSchedulers.observeNetThread()).compose(applyResponse(ClassifyResultResponse::data))
    }

    /**
     * Sends only brand_id and grade_id. Unlike getClassifyResult, no course_id is included.
     */
    override fun getBrandDetail(brandId: String, gradeId: String): Observable<BrandDetailData> {
        val create = xRequestCreator.request("/brand/detail")
        create.asGet()
        create.addParameter("brand_id", brandId)
        create.addParameter("grade_id", gradeId)
        return create.execute<BrandDetailResponse>(BrandDetailResponse::class.java).compose(
            RxSchedulers.observeNetThread()).compose(
            applyResponse(BrandDetailResponse::data))
    }
}
