/*
 * Builds HTTP requests for a user's VIP course items and for paged classify results, and returns
 * each as an Observable of the response's data. Both methods get a request from the injected
 * factory, execute it into a typed response class, then pass it through RxHelper.applyResponse
 * with a getter for the payload.
 */
package com.renvenia.provider.bll.interactor.impl

import com.renvenia.provider.rx.RxHelper
import com.renvenia.provider.api.MyCourseVipApi
import com.renvenia.provider.dal.net.http.response.classify.ClassifyResultData
import com.renvenia.provider.dal.net.http.response.classify.ClassifyResultResponse
import com.renvenia.provider.dal.net.http.response.mycourse.MyCourseVipResponse
import com.renvenia.provider.net.api.ApiRequestFactory
import com.renvenia.provider.rx2.RxSchedulers
import io.reactivex.Observable
import javax.inject.Inject

class MyCourseInteractorImpl : RxHelper(), MyCourseVipApi {

    @Inject
    lateinit var xRequestCreator: ApiRequestFactory

    init {
        // Injection runs in init so the factory is assigned before either method is called.
        userDaoProvider.inject(this)
    }

    override fun getVipItems(): Observable<List<MyCourseVipResponse.VipItemData>> {
        val request = xRequestCreator.request("/user/vipcourse").apply { asPost() }
        return request.execute(MyCourseVipResponse::class.java)
            .subscribeOn(RxSchedulers.netScheduler())
            .compose(RxHelper.applyResponse(MyCourseVipResponse::getData))
    }

    override fun getClassifyResultPaged(
        category: Int,
        gradeId: Int,
        courseId: Int,
        page: Int
    ): Observable<ClassifyResultData> {
        // Course id 100000 is requested with POST, every other course with GET
        val request = if (courseId == 100000) {
            xRequestCreator.request("/page/list").apply { asPost() }
        } else {
            xRequestCreator.request("/page/list").apply { asGet() }
        }
        // The same four parameters are added whichever HTTP method was chosen above.
        request.addParameter("category", category)
        request.addParameter("grade_id", gradeId)
        request.addParameter("course_id", courseId)
        request.addParameter("page", page)
        return request.execute(ClassifyResultResponse::class.java)
            .compose(RxSchedulers.observeNetThread())
            .compose(RxHelper.applyResponse(ClassifyResultResponse::data))
    }

}
