/*
 * Fills the loginApi field of an already built WxLoginPresenter from a provider. The presenter
 * factory in this package hands each new presenter to this injector right after the constructor
 * runs.
 */
package com.dalsaria.education.wxapi.login;

import com.renvenia.provider.api.UserApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class WxLoginMembersInjector implements MembersInjector<WxLoginPresenter> {
    private final Provider<UserApi> loginApiProvider;

    public WxLoginMembersInjector(Provider<UserApi> loginApiProvider) {
        this.loginApiProvider = loginApiProvider;
    }

    @Override
    public void injectMembers(WxLoginPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The provider is asked once per injection, so each presenter gets whatever UserApi
            // the provider hands out at that moment.
            instance.loginApi = loginApiProvider.get();
        }
    }

    public static MembersInjector<WxLoginPresenter> create(Provider<UserApi> loginApiProvider) {
        return new WxLoginMembersInjector(loginApiProvider);
    }

}
