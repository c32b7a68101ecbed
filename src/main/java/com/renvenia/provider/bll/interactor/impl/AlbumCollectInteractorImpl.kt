/*
 * Sends album collection requests over HTTP and turns each reply into a Boolean. Both methods
 * build a POST through the injected ApiRequestFactory and parse the body as
 * AlbumCollectStatusResponse. They then pass it through RxHelper.normalDispatcher with a mapper
 * that reads data.isCollect.
 */
package com.renvenia.provider.bll.interactor.impl

import com.dalsaria.xfunc.functions.Func1
import com.renvenia.provider.rx2.RxSchedulers
import com.renvenia.provider.dal.net.http.response.album.AlbumCollectStatusResponse
import com.renvenia.provider.rx.RxHelper
import com.renvenia.provider.api.FavoriteApi
import com.renvenia.provider.net.api.ApiRequestFactory
import io.reactivex.Observable
import javax.inject.Inject

/**
 * 收藏
 */
class AlbumCollectInteractorImpl : RxHelper(), FavoriteApi {

    @Inject
    lateinit var xRequestCreator: ApiRequestFactory

    /**
     * Runs at construction to fill xRequestCreator through the inherited userDaoProvider; without
     * it the lateinit field would throw UninitializedPropertyAccessException on the first request.
     */
    init {
        this.userDaoProvider.inject(this)
    }

    override fun queryFavorite(type: String, id: String, isCollect: String): Observable<Boolean> {
        return xRequestCreator.request("/collection/collecthandle").apply {
            asPost()
            addParameter("type", type)
            // The caller's isCollect string is sent as status, while the returned Boolean is read
            // from the reply, so it reports the server's state rather than echoing the argument.
            addParameter("status", isCollect)
            addParameter("aid", id)
        }
                .execute(AlbumCollectStatusResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(RxHelper.normalDispatcher(CollectHandleStatusPredicate))
    }

    override fun queryCollect(type: String, id: String): Observable<Boolean> {
        return xRequestCreator.request("/collection/collectinfo").apply {
            asPost()
            addParameter("type", type)
            addParameter("aid", id)
        }
                .execute(AlbumCollectStatusResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(RxHelper.normalDispatcher(CollectInfoStatusPredicate))
    }

    private object CollectInfoStatusPredicate : Func1<AlbumCollectStatusResponse, Boolean> {
        override fun call(response: AlbumCollectStatusResponse?): Boolean {
            // Only the exact string "1" maps to true; "0", an empty string or any other value is
            // false, and a null response or data throws NullPointerException.
            return response!!.data!!.isCollect == "1"
        }
    }

    private object CollectHandleStatusPredicate : Func1<AlbumCollectStatusResponse, Boolean> {
        override fun call(response: AlbumCollectStatusResponse?): Boolean {
            return response!!.data!!.isCollect == "1"
        }
    }
}
