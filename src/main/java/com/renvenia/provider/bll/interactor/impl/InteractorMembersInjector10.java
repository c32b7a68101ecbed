package com.renvenia.provider.bll.interactor.impl;

import com.renvenia.provider.net.api.ApiRequestFactory;

import l.a;

/**
 * Sets the xRequestCreator field, not requestCreator, on SettingInteractorImpl, pulling a fresh
 * value per call.
 */
public final class InteractorMembersInjector10 implements a<SettingInteractorImpl> {
    private final o.a.a<ApiRequestFactory> provider;

    public InteractorMembersInjector10(o.a.a<ApiRequestFactory> provider) {
        this.provider = provider;
    }

    public static a<SettingInteractorImpl> create(o.a.a<ApiRequestFactory> provider) {
        return new InteractorMembersInjector10(provider);

    }

    @Override
    public void injectMembers(
            SettingInteractorImpl instance) {
        // A null target throws before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.xRequestCreator = this.provider.get();
        }
    }
}
