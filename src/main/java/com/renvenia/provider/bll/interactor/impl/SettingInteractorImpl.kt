/*
 * Sends a POST to the term-setting endpoint with term_id and returns the response's data as an
 * Observable<SettingTermEntity>. The request factory is field-injected in init. The chain applies
 * RxSchedulers.observeNetThread() and then applyResponse with SettingTermResponse's data getter.
 */
package com.renvenia.provider.bll.interactor.impl

import com.renvenia.provider.api.SettingApi
import com.renvenia.provider.dal.net.http.entity.setting.SettingTermEntity
import com.renvenia.provider.dal.net.http.response.setting.SettingTermResponse
import com.renvenia.provider.net.api.ApiRequestFactory
import com.renvenia.provider.rx.RxHelper
import com.renvenia.provider.rx2.RxSchedulers
import io.reactivex.Observable
import javax.inject.Inject

class SettingInteractorImpl : RxHelper(), SettingApi {

    @Inject
    internal lateinit var xRequestCreator: ApiRequestFactory

    init {
        // Injection must finish in init before getSettingTerm uses xRequestCreator.
        getUserDaoProvider().inject(this)
    }

    /**
     * termId is forwarded as given, with no validation here.
     */
    override fun getSettingTerm(termId: String): Observable<SettingTermEntity> {
        return xRequestCreator.request("/v1/userset/setterm")
                .asPost()
                .addParameter("term_id", termId)
                .execute(SettingTermResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(applyResponse(SettingTermResponse::data))
    }

}
