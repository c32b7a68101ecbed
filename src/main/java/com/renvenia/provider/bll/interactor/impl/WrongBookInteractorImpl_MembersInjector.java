package com.renvenia.provider.bll.interactor.impl;

import com.renvenia.provider.net.api.ApiRequestFactory;

import l.a;

/**
 * Sets the request factory on WrongBookInteractorImpl. The provider is queried once for each
 * instance injected, not once per injector.
 */
public final class WrongBookInteractorImpl_MembersInjector implements a<WrongBookInteractorImpl> {
    private final o.a.a<ApiRequestFactory> provider;

    public WrongBookInteractorImpl_MembersInjector(o.a.a<ApiRequestFactory> provider) {
        this.provider = provider;
    }

    public static a<WrongBookInteractorImpl> create(o.a.a<ApiRequestFactory> provider) {
        return new WrongBookInteractorImpl_MembersInjector(provider);

    }

    @Override
    public void injectMembers(
            WrongBookInteractorImpl instance) {
        // A null target throws before get() is called, so the provider sees no side effect.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.requestCreator = this.provider.get();
        }
    }
}
