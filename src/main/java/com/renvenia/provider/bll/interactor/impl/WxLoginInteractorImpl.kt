/*
 * Sends each sign-in step to the app server as one HTTP request and returns an Observable of the
 * decoded result. Every method follows the same chain: request(path) starts a request, apply sets
 * the HTTP method and parameters, and execute decodes the reply into a response class.
 * RxSchedulers.observeNetThread is then composed in, and a final compose picks the emitted value
 * from the reply. The methods share only xRequestCreator, so they can be called in any order once
 * the object is built.
 */
package com.renvenia.provider.bll.interactor.impl

import com.renvenia.provider.api.UserApi
import com.renvenia.provider.dal.net.http.entity.login.QREntity
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity
import com.renvenia.provider.dal.net.http.entity.login.WxAuthConfigEntity
import com.renvenia.provider.dal.net.http.entity.login.WxLoginAccessTokenEntity
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse
import com.renvenia.provider.dal.net.http.response.login.LoginOrLogoutResponse
import com.renvenia.provider.dal.net.http.response.login.QRResponse
import com.renvenia.provider.dal.net.http.response.login.WxAccessTokenResponse
import com.renvenia.provider.dal.net.http.response.login.WxAuthConfigResponse
import com.renvenia.provider.net.api.ApiRequestFactory
import com.renvenia.provider.rx.RxHelper
import com.renvenia.provider.rx2.RxSchedulers
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Sign-in: by user id, password, phone code, QR code and WeChat, all through the app's server.
 */
class WxLoginInteractorImpl : RxHelper(), UserApi {

    /**
     * This is lateinit: the injection in init sets it, and any read before that would throw
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var xRequestCreator: ApiRequestFactory

    init {
        // userDaoProvider comes from RxHelper. Running it in init means xRequestCreator is set
        // before any request method can be called.
        userDaoProvider.inject(this)
    }

    /**
     * Like the other sign-ins, it decodes LoginOrLogoutResponse and emits its getData value as a
     * UserInfoEntity.
     */
    override fun loginByUserId(authorization: String?, userId: Long): Observable<UserInfoEntity> {
        // apply returns the request itself, so execute runs on the request after its method and
        // parameters are set.
        return xRequestCreator.request("/passport/userlogin").apply {
            asPost()
            addParameter("authorization", authorization)
            addParameter("userid", userId)
        }.execute(LoginOrLogoutResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(applyResponse(LoginOrLogoutResponse::getData))
    }

    override fun loginByPassword(phone: String?, password: String?, unionId: String?): Observable<UserInfoEntity> {
        return xRequestCreator.request("/passport/login").apply {
            asPost()
            addParameter("mobile", phone)
            addParameter("password", password)
            addParameter("unionid", unionId)
        }.execute(LoginOrLogoutResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(applyResponse(LoginOrLogoutResponse::getData))
    }

    /**
     * loginByQrCode sends a uuid under the same parameter name to /passport/qrlogin.
     */
    override fun getLoginQrCode(uuid: String?): Observable<QREntity> {
        return xRequestCreator.request("/passport/qrcode").apply {
            asGet()
            addParameter("uuid", uuid)
        }.execute(QRResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(applyResponse(QRResponse::getData))
    }

    override fun loginByQrCode(uuid: String?): Observable<UserInfoEntity> {
        return xRequestCreator.request("/passport/qrlogin").apply {
            asGet()
            addParameter("uuid", uuid)
        }.execute(LoginOrLogoutResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(applyResponse(LoginOrLogoutResponse::getData))
    }

    override fun getWxAuthConfig(): Observable<WxAuthConfigEntity> {
        // Takes no parameters. The mapping uses getWxAuthConfigEntity instead of getData to pull
        // the payload out of WxAuthConfigResponse.
        return xRequestCreator.request("/passport/wxconfig").apply { asGet() }
                .execute(WxAuthConfigResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(applyResponse(WxAuthConfigResponse::getWxAuthConfigEntity))
    }

    /**
     * Emits the reply's code: 200 when the WeChat account is bound to a user.
     */
    override fun checkBindStatus(openId: String?, unionId: String?): Observable<Int> {
        // This is the only call mapped by RxHelper.normalDispatcher on a plain BaseHttpResponse,
        // so no typed payload is decoded.
        return xRequestCreator.request("/passport/checkbind").apply {
            asPost()
            addParameter("openid", openId)
            addParameter("unionid", unionId)
        }.execute(BaseHttpResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(RxHelper.normalDispatcher(BaseHttpResponse::getCode))
    }

    override fun getWxAccessToken(appId: String?, secret: String?, code: String?): Observable<WxLoginAccessTokenEntity> {
        // The reply's getData becomes a WxLoginAccessTokenEntity. requestWxUserInfo sends that
        // entity's openid and access_token under the same parameter names.
        return xRequestCreator.request("/passport/wxaccesstoken").apply {
            asGet()
            addParameter("appid", appId)
            addParameter("secret", secret)
            addParameter("code", code)
        }.execute(WxAccessTokenResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(applyResponse(WxAccessTokenResponse::getData))
    }

    override fun loginByPhone(phone: String?, num: String?): Observable<UserInfoEntity> {
        // num goes out as the code parameter beside mobile.
        return xRequestCreator.request("/passport/mobilelogin").apply {
            asPost()
            addParameter("mobile", phone)
            addParameter("code", num)
        }.execute(LoginOrLogoutResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(applyResponse(LoginOrLogoutResponse::getData))
    }

    override fun requestWxUserInfo(openId: String?, accessToken: String?, timestamp: String?): Observable<UserInfoEntity> {
        // timestamp is passed as a string, unchanged. The reply maps like the sign-ins do, to a
        // UserInfoEntity.
        return xRequestCreator.request("/passport/wxuserinfo").apply {
            asGet()
            addParameter("openid", openId)
            addParameter("access_token", accessToken)
            addParameter("timestamp", timestamp)
        }.execute(LoginOrLogoutResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(applyResponse(LoginOrLogoutResponse::getData))
    }
}
