package com.renvenia.provider.bll.interactor.impl

import com.renvenia.provider.api.HomeApi2
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import com.renvenia.provider.dal.net.http.entity.mobile_enter.MobileEnterInfoEntity
import com.renvenia.provider.dal.net.http.entity.splash.AgreementDataEntity
import com.renvenia.provider.dal.net.http.response.login.LoginOrLogoutResponse
import com.renvenia.provider.dal.net.http.response.mobile_enter.MobileEnterResponse
import com.renvenia.provider.dal.net.http.response.splash.AgreementResponse
import com.renvenia.provider.dal.net.http.response.splash.SplashResponse
import com.renvenia.provider.net.api.ApiRequestFactory
import com.renvenia.provider.rx.RxHelper
import com.renvenia.provider.rx2.RxSchedulers
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The requests of the splash screen.
 */
class AppStartInteractorImpl : RxHelper(), HomeApi2 {

    @Inject
    lateinit var xRequestCreator: ApiRequestFactory

    init {
        userDaoProvider.inject(this)
    }

    override fun getHomeLines(userId: String?, channelName: String?): Observable<List<HomeLineEntity>> {
        return xRequestCreator.request("/splash/index").apply {
            asGet()
            addParameter("user_id", userId)
            addParameter("channel_name", channelName)
        }.execute(SplashResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(applyResponse(SplashResponse::getData))
    }

    override fun getMobileEnterInfo(): Observable<MobileEnterInfoEntity> {
        return xRequestCreator.request("/splash/mobileenter").apply { asGet() }
                .execute(MobileEnterResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(applyResponse { it.data!! })
    }

    override fun getUserInfo(userid: String?): Observable<UserInfoEntity> {
        return xRequestCreator.request("/user/getuserinfo").apply {
            asPost()
            addParameter("userid", userid)
        }.execute(LoginOrLogoutResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(applyResponse(LoginOrLogoutResponse::getData))
    }

    /**
     * Sent with requestSourceType "agreement", so only isencrypt is added to its parameters.
     */
    override fun getAgreement(): Observable<AgreementDataEntity> {
        return xRequestCreator.request("/splash/agreement").apply {
            asGet()
            addParameter("requestSourceType", "agreement")
        }.execute(AgreementResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(applyResponse(AgreementResponse::getData))
    }
}
