package com.dalsaria.education.wxapi.login;

import com.renvenia.provider.api.UserApi;

/**
 * Fills the presenter's loginApi field; the presenter issues no request until this has run.
 */
public final class WxLoginMembersInjector implements l.a<WxLoginPresenter> {
    private final o.a.a<UserApi> loginApiProvider;

    public WxLoginMembersInjector(o.a.a<UserApi> loginApiProvider) {
        this.loginApiProvider = loginApiProvider;
    }

    @Override
    public void injectMembers(WxLoginPresenter instance) {
        // A null target is rejected at once rather than failing later on field access.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.loginApi = loginApiProvider.get();
        }
    }

    public static l.a<WxLoginPresenter> create(o.a.a<UserApi> loginApiProvider) {
        return new WxLoginMembersInjector(loginApiProvider);
    }

}
