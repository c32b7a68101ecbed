/*
 * Wraps the payment and VIP endpoints as observables. Each method asks the injected factory for a
 * request on one path, sets the HTTP verb, adds form parameters and executes it against a response
 * class. The result is then unwrapped through applyResponse with that class's data accessor, so
 * callers receive the entity type rather than the wrapper. The factory must be injected before any
 * method is called.
 */
package com.renvenia.provider.bll.interactor.impl

import com.renvenia.provider.rx.RxHelper
import com.renvenia.provider.api.PayApi
import com.renvenia.provider.dal.net.http.entity.main.grade.UserGradeDataEntity
import com.renvenia.provider.dal.net.http.entity.pay.PayOtherChannelOrderInfoEntity
import com.renvenia.provider.dal.net.http.entity.pay.PayVipPayInfoEntity
import com.renvenia.provider.dal.net.http.response.main.MainGradeDataResponse
import com.renvenia.provider.dal.net.http.response.pay.PayInfoResponse
import com.renvenia.provider.dal.net.http.response.pay.PayOtherChannelOrderResponse
import com.renvenia.provider.dal.net.http.response.pay.PayVipListData
import com.renvenia.provider.dal.net.http.response.pay.PayVipListResponse
import com.renvenia.provider.net.api.ApiRequestFactory
import com.renvenia.provider.rx2.RxSchedulers
import io.reactivex.Observable
import javax.inject.Inject

class VipPayInteractorImpl : RxHelper(), PayApi {

    /**
     * Filled by the inject call in the init block; it is lateinit, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit  var xRequestCreator: ApiRequestFactory

    init {
        userDaoProvider.inject(this)
    }

    /**
     * Sends all five arguments as POST form fields under the server's own key spellings (for
     * example "orderauthid", not "order_auth_id"); the observable emits the order info entity
     * carried in the response's data field.
     */
    override fun createPayOrder(goodsId: String, goodsType: String, orderAuthId: String, orderType: String, from: String): Observable<PayOtherChannelOrderInfoEntity> {
        val apiRequest = xRequestCreator.request("/vip/sdkpayorder")
        apiRequest.asPost()
        apiRequest.addParameter("goods_id", goodsId)
        apiRequest.addParameter("goods_type", goodsType)
        apiRequest.addParameter("orderauthid", orderAuthId)
        apiRequest.addParameter("ordertype", orderType)
        apiRequest.addParameter("from", from)
        return apiRequest.execute(PayOtherChannelOrderResponse::class.java).compose(RxSchedulers.observeNetThread()).compose(applyResponse(PayOtherChannelOrderResponse::data))
    }

    /**
     * The result type is a List, so what is emitted is whatever list PayVipListResponse.data holds
     * for the given grade.
     */
    override fun getVipPayList(gradeId: String): Observable<List<PayVipListData>> {
        val apiRequest = xRequestCreator.request("/vip/viplist")
        apiRequest.asPost()
        apiRequest.addParameter("grade_id", gradeId)
        return apiRequest.execute(PayVipListResponse::class.java).compose(RxSchedulers.observeNetThread())
                .compose(applyResponse(PayVipListResponse::data))
    }

    /**
     * Queries the status of one order by the same orderAuthId key that createPayOrder sends, which
     * lets a caller check an order it created earlier.
     */
    override fun getVipPayInfo(orderAuthId: String): Observable<PayVipPayInfoEntity> {
        val apiRequest = xRequestCreator.request("/vip/orderstatus")
        apiRequest.asPost()
        apiRequest.addParameter("orderauthid", orderAuthId)
        return apiRequest.execute(PayInfoResponse::class.java).compose(RxSchedulers.observeNetThread())
                .compose(applyResponse(PayInfoResponse::data))
    }

    /**
     * The only GET in this class; it takes no parameters, and its data accessor is the Java-style
     * getter getData rather than a Kotlin property.
     */
    override fun getUserGrade(): Observable<UserGradeDataEntity> {
        val apiRequest = xRequestCreator.request("/index/choosegrade")
        apiRequest.asGet()
        // Unlike the other requests, this one is subscribed on netScheduler with subscribeOn, with no
        // observeNetThread step.
        return apiRequest.execute(MainGradeDataResponse::class.java).subscribeOn(RxSchedulers.netScheduler())
                .compose(applyResponse(MainGradeDataResponse::getData))
    }
}
