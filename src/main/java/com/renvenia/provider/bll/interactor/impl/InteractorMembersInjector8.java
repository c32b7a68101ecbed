package com.renvenia.provider.bll.interactor.impl;

import com.renvenia.provider.net.api.ApiRequestFactory;

import l.a;

/**
 * Sets requestCreator on SearchInteractorImpl, calling the provider once per injected instance.
 */
public final class InteractorMembersInjector8
        implements a<SearchInteractorImpl> {
    private final o.a.a<ApiRequestFactory> provider;

    public InteractorMembersInjector8(o.a.a<ApiRequestFactory> provider) {
        this.provider = provider;
    }

    public static a<SearchInteractorImpl> create(
            o.a.a<ApiRequestFactory> provider) {
        return new InteractorMembersInjector8(provider);
    }

    @Override
    public void injectMembers(SearchInteractorImpl instance) {
        // A null target throws immediately and the provider is left untouched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.requestCreator = provider.get();
        }
    }
}
