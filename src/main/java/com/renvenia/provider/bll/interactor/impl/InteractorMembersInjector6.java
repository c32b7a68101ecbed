package com.renvenia.provider.bll.interactor.impl;

import com.renvenia.provider.net.api.ApiRequestFactory;

import l.a;

/**
 * Sets requestCreator on ScreenSaverInteractorImpl with a value fetched from the provider for each
 * injection.
 */
public final class InteractorMembersInjector6
        implements a<ScreenSaverInteractorImpl> {
    private final o.a.a<ApiRequestFactory> provider;

    public InteractorMembersInjector6(o.a.a<ApiRequestFactory> provider) {
        this.provider = provider;
    }

    public static a<ScreenSaverInteractorImpl> create(
            o.a.a<ApiRequestFactory> provider) {
        return new InteractorMembersInjector6(provider);
    }

    @Override
    public void injectMembers(ScreenSaverInteractorImpl instance) {
        // A null target throws immediately and no field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.requestCreator = provider.get();
        }
    }
}
