/*
 * getWxAccessToken emits this object after WxAccessTokenResponse.getData picks it out.
 * requestWxUserInfo sends openid and access_token under these same names, and checkBindStatus and
 * loginByPassword send a unionid parameter.
 */
package com.renvenia.provider.dal.net.http.entity.login;

/**
 * The WeChat access token of a sign-in.
 */
public class WxLoginAccessTokenEntity {

    private String access_token;

    private String openid;

    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
