/*
 * Reports usage events to the server. Each method POSTs one request to a /statistics endpoint and
 * turns the reply into a Boolean. Every method follows the same chain: create a POST on the
 * injected factory, add form parameters, execute into BaseHttpResponse, compose observeNetThread,
 * then map through one private filter object. The seven filter objects have identical bodies that
 * return isBizSucceed(false), so the emitted Boolean means the same for every endpoint. When
 * tracing a call, go by the path string, since method names do not name their endpoints.
 */
package com.renvenia.provider.bll.interactor.impl

import android.annotation.SuppressLint
import com.renvenia.provider.rx.RxHelper
import com.renvenia.provider.api.ActionApi
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse
import com.renvenia.provider.net.api.ApiRequestFactory
import com.renvenia.provider.rx2.RxSchedulers
import io.reactivex.Observable
import io.reactivex.functions.Function
import javax.inject.Inject

class StatisticsInteractorImpl : RxHelper(), ActionApi {

    @Inject
    lateinit var xRequestCreator: ApiRequestFactory

    /**
     * Each filter is a stateless Kotlin object, so a single instance is shared by every call that
     * maps through it.
     */
    private object ExposureSuccessFilter : Function<BaseHttpResponse, Boolean> {
        override fun apply(response: BaseHttpResponse): Boolean {
            return response.isBizSucceed(false)
        }
    }

    private object PositionSuccessFilter : Function<BaseHttpResponse, Boolean> {
        override fun apply(response: BaseHttpResponse): Boolean {
            return response.isBizSucceed(false)
        }
    }

    private object AppUseTimeSuccessFilter : Function<BaseHttpResponse, Boolean> {
        override fun apply(response: BaseHttpResponse): Boolean {
            return response.isBizSucceed(false)
        }
    }

    private object PageSuccessFilter : Function<BaseHttpResponse, Boolean> {
        override fun apply(response: BaseHttpResponse): Boolean {
            return response.isBizSucceed(false)
        }
    }

    private object PagePlaySuccessFilter : Function<BaseHttpResponse, Boolean> {
        override fun apply(response: BaseHttpResponse): Boolean {
            return response.isBizSucceed(false)
        }
    }

    private object TopicSuccessFilter : Function<BaseHttpResponse, Boolean> {
        override fun apply(response: BaseHttpResponse): Boolean {
            return response.isBizSucceed(false)
        }
    }

    private object ClickSuccessFilter : Function<BaseHttpResponse, Boolean> {
        override fun apply(response: BaseHttpResponse): Boolean {
            return response.isBizSucceed(false)
        }
    }

    /**
     * Injects xRequestCreator at construction. Every method below reads it, and reading the
     * lateinit field unset would throw.
     */
    init {
        userDaoProvider.inject(this)
    }

    @SuppressLint("CheckResult")
    override fun setPushEnabled(id: String, positionId: String?, columnId: String?): Observable<Boolean> {
        val create = xRequestCreator.request("/statistics/exposure")
        create.asPost()
        create.addParameter("id", id)
        create.addParameter("position_id", positionId)
        create.addParameter("column_id", columnId)
        // map only converts the value. A reply whose isBizSucceed(false) is false is emitted as
        // false rather than becoming an error.
        return create.execute<BaseHttpResponse>(BaseHttpResponse::class.java).compose(RxSchedulers.observeNetThread()).map(ExposureSuccessFilter)
    }

    @SuppressLint("CheckResult")
    override fun setSoundEnabled(id: String, positionId: String?, columnId: String?): Observable<Boolean> {
        val create = xRequestCreator.request("/statistics/position")
        create.asPost()
        create.addParameter("id", id)
        create.addParameter("position_id", positionId)
        create.addParameter("column_id", columnId)
        return create.execute<BaseHttpResponse>(BaseHttpResponse::class.java).compose(RxSchedulers.observeNetThread()).map(PositionSuccessFilter)
    }

    /**
     * start and end are forwarded as strings without parsing, so matching the server's format is
     * up to the caller.
     */
    override fun setAutoPlay(start: String, end: String): Observable<Boolean> {
        val create = xRequestCreator.request("/statistics/appusetime")
        create.asPost()
        create.addParameter("start", start)
        create.addParameter("end", end)
        return create.execute<BaseHttpResponse>(BaseHttpResponse::class.java).compose(RxSchedulers.observeNetThread()).map(AppUseTimeSuccessFilter)
    }

    @SuppressLint("CheckResult")
    override fun checkStatus(id: String): Observable<Boolean> {
        val create = xRequestCreator.request("/statistics/page")
        create.asPost()
        create.addParameter("id", id)
        return create.execute<BaseHttpResponse>(BaseHttpResponse::class.java).compose(RxSchedulers.observeNetThread()).map(PageSuccessFilter)
    }

    @SuppressLint("CheckResult")
    override fun checkVip(id: String): Observable<Boolean> {
        val create = xRequestCreator.request("/statistics/pageplay")
        create.asPost()
        create.addParameter("id", id)
        return create.execute<BaseHttpResponse>(BaseHttpResponse::class.java).compose(RxSchedulers.observeNetThread()).map(PagePlaySuccessFilter)
    }

    @SuppressLint("CheckResult")
    override fun checkBind(id: String): Observable<Boolean> {
        val create = xRequestCreator.request("/statistics/topic")
        create.asPost()
        create.addParameter("id", id)
        return create.execute<BaseHttpResponse>(BaseHttpResponse::class.java).compose(RxSchedulers.observeNetThread()).map(TopicSuccessFilter)
    }

    /**
     * Reports a click event keyed by type, not by id, and emits the isBizSucceed(false) result.
     */
    override fun checkAuth(type: String): Observable<Boolean> {
        val create = xRequestCreator.request("/statistics/click")
        create.asPost()
        create.addParameter("type", type)
        return create.execute<BaseHttpResponse>(BaseHttpResponse::class.java).compose(RxSchedulers.observeNetThread()).map(ClickSuccessFilter)
    }
}
