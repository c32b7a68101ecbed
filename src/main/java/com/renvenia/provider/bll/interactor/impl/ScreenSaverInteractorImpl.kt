/*
 * Requests screensaver entries for a grade and course ids with an HTTP GET and emits them as a
 * list. Unlike the other interactors here it implements no API interface. It also sets only
 * subscribeOn with RxSchedulers.netScheduler() rather than composing observeNetThread(), before
 * RxHelper.normalDispatcher applies the mapper.
 */
package com.renvenia.provider.bll.interactor.impl

import com.dalsaria.xfunc.functions.Func1
import com.renvenia.provider.rx2.RxSchedulers
import com.renvenia.provider.dal.net.http.entity.pingbao.ScreenSaverEntity
import com.renvenia.provider.dal.net.http.response.pingbao.ScreenSaverResponse
import com.renvenia.provider.rx.RxHelper
import com.renvenia.provider.net.api.ApiRequestFactory
import io.reactivex.Observable
import javax.inject.Inject

/**
 * 屏保
 */
class ScreenSaverInteractorImpl : RxHelper() {

    @Inject
    lateinit var xRequestCreator: ApiRequestFactory

    init {
        this.userDaoProvider.inject(this)
    }

    fun requestScreenSavers(gradeId: String, courseId: String): Observable<List<ScreenSaverEntity>> {
        return xRequestCreator.request("/recomm/screensaver").apply {
            asGet()
            addParameter("grade_id", gradeId)
            addParameter("course_ids", courseId)
        }
                .execute(ScreenSaverResponse::class.java)
                .subscribeOn(RxSchedulers.netScheduler())
                .compose(RxHelper.normalDispatcher(ScreenSaverListMapper))
    }

    private object ScreenSaverListMapper : Func1<ScreenSaverResponse, List<ScreenSaverEntity>> {
        override fun call(response: ScreenSaverResponse): List<ScreenSaverEntity> {
            // toMutableList copies data into a new list; a null data throws NullPointerException.
            return response.data!!.toMutableList()
        }
    }
}
