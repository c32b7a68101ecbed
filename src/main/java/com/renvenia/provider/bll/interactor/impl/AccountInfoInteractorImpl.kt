/*
 * Builds a POST request for the VIP grade list, tagged with the caller's channel, and returns an
 * Observable that emits the grade entries read from the response's data.
 */
package com.renvenia.provider.bll.interactor.impl

import com.renvenia.provider.dal.net.http.response.accountinfo.AccountInfoResponse
import com.renvenia.provider.net.api.ApiRequestFactory
import com.renvenia.provider.api.AccountApi
import com.renvenia.provider.rx.RxHelper
import javax.inject.Inject

class AccountInfoInteractorImpl : RxHelper(), AccountApi {

    init {
        // Fills the @Inject fields below
        userDaoProvider.inject(this)
    }


    /**
     * Request factory set during construction by the init block; it is lateinit, so reading it
     * before injection would throw.
     */
    @Inject
    lateinit var xRequestCreator: ApiRequestFactory

    override fun getGradeList(channel: String): io.reactivex.Observable<List<AccountInfoResponse.GradeData>> {
        return xRequestCreator.request("/v1/order/viplist").apply {
            asPost()
            addParameter("channel", channel)
        }.execute(AccountInfoResponse::class.java).compose(applyResponse(AccountInfoResponse::getData))
    }
}
