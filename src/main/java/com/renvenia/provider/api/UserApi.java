package com.renvenia.provider.api;

import com.renvenia.provider.dal.net.http.entity.login.QREntity;
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;
import com.renvenia.provider.dal.net.http.entity.login.WxAuthConfigEntity;
import com.renvenia.provider.dal.net.http.entity.login.WxLoginAccessTokenEntity;

import io.reactivex.Observable;

public interface UserApi {

    /**
     * Each call returns an observable of the parsed response; login calls yield the user entity,
     * checkBindStatus an integer status.
     */
    Observable<UserInfoEntity> loginByUserId(String authorization, long userId);

    Observable<UserInfoEntity> loginByPassword(String phone, String password, String unionId);

    Observable<QREntity> getLoginQrCode(String uuid);

    /**
     * The result of the sign-in QR code uuid: the user once a phone has scanned it, an error before.
     */
    Observable<UserInfoEntity> loginByQrCode(String uuid);

    Observable<WxAuthConfigEntity> getWxAuthConfig();

    Observable<Integer> checkBindStatus(String openId, String unionId);

    /**
     * Exchanges the authorization code for an access token using the given app id and secret.
     */
    Observable<WxLoginAccessTokenEntity> getWxAccessToken(String appId, String secret, String code);

    Observable<UserInfoEntity> loginByPhone(String phone, String num);

    /**
     * Signs in the user bound to the WeChat account of the given openid and access token.
     */
    Observable<UserInfoEntity> requestWxUserInfo(String openId, String accessToken, String timestamp);
}
