/*
 * Fetches one album's detail from the server as an Observable. The only method builds a GET
 * request on the injected factory and adds four query parameters. It then executes the request
 * into an AlbumDetailResponse and composes observeNetThread and applyResponse, so subscribers
 * receive only the AlbumDetailData payload. The init block injects the factory at construction,
 * before any method can read it.
 */
package com.renvenia.provider.bll.interactor.impl

import com.renvenia.provider.core.app.AppConfig
import com.renvenia.provider.rx.RxHelper
import com.renvenia.provider.api.AlbumApi
import com.renvenia.provider.dal.net.http.response.album.AlbumDetailData
import com.renvenia.provider.dal.net.http.response.album.AlbumDetailResponse
import com.renvenia.provider.net.api.ApiRequestFactory
import com.renvenia.provider.rx2.RxSchedulers
import io.reactivex.Observable
import javax.inject.Inject

class AlbumInteractorImpl : RxHelper(), AlbumApi {

    @Inject
    lateinit var xRequestCreator: ApiRequestFactory

    /**
     * Runs at construction. If injection does not set xRequestCreator, the first read of the
     * lateinit field throws UninitializedPropertyAccessException.
     */
    init {
        userDaoProvider.inject(this)
    }

    override fun getAlbumDetail(
        id: String,
        gradeId: String,
        courseId: String
    ): Observable<AlbumDetailData> {
        val create = xRequestCreator.request("/topic/detail")
        create.asGet()
        create.addParameter("id", id)
        // user_id is taken from AppConfig's current user at call time, not passed in by the
        // caller, so a user must be set before this is called.
        create.addParameter("user_id", AppConfig.getInstance().userInfo.userid)
        create.addParameter("grade_id", gradeId)
        create.addParameter("course_id", courseId)
        // applyResponse is given the response's data property reference, which is how the stream's
        // type narrows from AlbumDetailResponse to AlbumDetailData.
        return create.execute<AlbumDetailResponse>(AlbumDetailResponse::class.java).compose(
            RxSchedulers.observeNetThread()).compose(
            applyResponse(AlbumDetailResponse::data))
    }
}
