package com.renvenia.provider.api;

import com.renvenia.provider.dal.net.http.entity.login.QREntity;
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;
import com.renvenia.provider.dal.net.http.entity.login.WxAuthConfigEntity;
import com.renvenia.provider.dal.net.http.entity.login.WxLoginAccessTokenEntity;

import io.reactivex.l_2;

public interface UserApi {

    /**
     * Each call returns an observable of the parsed response; login calls yield the user entity,
     * checkBindStatus an integer status.
     */
    l_2<UserInfoEntity> loginByUserId(String authorization, long userId);

    l_2<UserInfoEntity> loginByPassword(String phone, String password, String unionId);

    l_2<QREntity> getLoginQrCode(String uuid);

    l_2<WxAuthConfigEntity> getWxAuthConfig();

    l_2<Integer> checkBindStatus(String openId, String unionId);

    /**
     * Exchanges the authorization code for an access token using the given app id and secret.
     */
    l_2<WxLoginAccessTokenEntity> getWxAccessToken(String appId, String secret, String code);

    l_2<UserInfoEntity> loginByPhone(String phone, String num);
}
