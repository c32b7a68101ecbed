/*
 * Contract of four requests whose names match the presenter calls made by WXEntryActivity,
 * covering auth config, access token, WeChat user check and user info.
 */
package com.dalsaria.education.wxapi;

import com.dalsaria.mvparchitecture.contract.ReleasableContract;

public interface WxEntryView extends ReleasableContract {
    void checkWxUser(String openId, String nickername);

    void loadWxAuthConfig();

    void loadAccessToken(String AppID, String AppSecret, String code);

    void loadUserInfo(String access_token, String openId);
}
