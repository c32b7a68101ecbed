/*
 * getWxAuthConfig emits this object after WxAuthConfigResponse.getWxAuthConfigEntity picks it out.
 * Its pair of values lines up with the appId and secret parameters of getWxAccessToken.
 */
package com.renvenia.provider.dal.net.http.entity.login;

/**
 * The WeChat app id and secret used for the WeChat sign-in.
 */
public class WxAuthConfigEntity {

    private String appid;

    private String appsecret;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppsecret() {
        return appsecret;
    }

    public void setAppsecret(String appsecret) {
        this.appsecret = appsecret;
    }
}
