package com.renvenia.provider.bll.interactor.impl;

import com.renvenia.provider.net.api.ApiRequestFactory;

import l.a;

/**
 * Sets requestCreator on PlayDetailInteractorImpl. The provider is asked anew for every
 * injectMembers call.
 */
public final class PlayDetailInteractorImpl_MembersInjector implements a<PlayDetailInteractorImpl> {
    private final o.a.a<ApiRequestFactory> provider;

    public PlayDetailInteractorImpl_MembersInjector(o.a.a<ApiRequestFactory> provider) {
        this.provider = provider;
    }

    public static a<PlayDetailInteractorImpl> create(o.a.a<ApiRequestFactory> provider) {
        return new PlayDetailInteractorImpl_MembersInjector(provider);

    }

    @Override
    public void injectMembers(
            PlayDetailInteractorImpl instance) {
        // A null target throws before the provider is touched, so there is no partial injection.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.requestCreator = this.provider.get();
        }
    }
}
