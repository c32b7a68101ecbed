/*
 * View side of WeChat login, with one callback for each result the activity waits on (auth config,
 * token, checked user and user info), and it extends BaseView for the loading and toast hooks.
 */
package com.dalsaria.education.wxapi;

import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;
import com.renvenia.provider.dal.net.http.entity.login.WxAuthConfigEntity;
import com.renvenia.provider.dal.net.http.entity.login.WxLoginAccessTokenEntity;
import com.dalsaria.mvparchitecture.presenter.BaseView;

public interface WxLoginCallback extends BaseView {
    void onWxAuthConfig(WxAuthConfigEntity entity);

    void onWxAuthResult(String wxAccessToken, String wxOpenid);

    void onUserInfo(UserInfoEntity userInfo);

    void onAccessToken(WxLoginAccessTokenEntity token);
}
