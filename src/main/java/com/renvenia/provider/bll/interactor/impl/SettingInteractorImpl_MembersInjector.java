/*
 * Writes an ApiRequestFactory into the xRequestCreator field of an already built
 * SettingInteractorImpl for Dagger. create or the constructor wraps a Provider, and each
 * injectMembers call asks that Provider for a value.
 */
package com.renvenia.provider.bll.interactor.impl;

import com.renvenia.provider.net.api.ApiRequestFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the xRequestCreator field, not requestCreator, on SettingInteractorImpl, pulling a fresh
 * value per call.
 */
public final class SettingInteractorImpl_MembersInjector implements MembersInjector<SettingInteractorImpl> {
    private final Provider<ApiRequestFactory> provider;

    public SettingInteractorImpl_MembersInjector(Provider<ApiRequestFactory> provider) {
        // There is no null check here, so a null provider fails only later, as a
        // NullPointerException from get() on the first non-null instance.
        this.provider = provider;
    }

    public static MembersInjector<SettingInteractorImpl> create(Provider<ApiRequestFactory> provider) {
        return new SettingInteractorImpl_MembersInjector(provider);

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
