package com.renvenia.provider.bll.interactor.impl;

import com.renvenia.provider.net.api.ApiRequestFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets xRequestCreator on ScreenSaverInteractorImpl with a value fetched from the provider for each
 * injection.
 */
public final class ScreenSaverInteractorImpl_MembersInjector
        implements MembersInjector<ScreenSaverInteractorImpl> {
    private final Provider<ApiRequestFactory> provider;

    public ScreenSaverInteractorImpl_MembersInjector(Provider<ApiRequestFactory> provider) {
        this.provider = provider;
    }

    public static MembersInjector<ScreenSaverInteractorImpl> create(
            Provider<ApiRequestFactory> provider) {
        return new ScreenSaverInteractorImpl_MembersInjector(provider);
    }

    @Override
    public void injectMembers(ScreenSaverInteractorImpl instance) {
        // A null target throws immediately and no field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.xRequestCreator = provider.get();
        }
    }
}
