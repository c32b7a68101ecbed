package com.renvenia.provider.bll.interactor.impl;

import com.renvenia.provider.net.api.ApiRequestFactory;

import l.a;

/**
 * Fills requestCreator on BrandDetailInteractorImpl. The object passed in must already be built
 * and must not be null.
 */
public final class InteractorMembersInjector3
        implements a<BrandDetailInteractorImpl> {
    private final o.a.a<ApiRequestFactory> provider;

    public InteractorMembersInjector3(o.a.a<ApiRequestFactory> provider) {
        this.provider = provider;
    }

    public static a<BrandDetailInteractorImpl> create(
            o.a.a<ApiRequestFactory> provider) {
        return new InteractorMembersInjector3(provider);
    }

    @Override
    public void injectMembers(BrandDetailInteractorImpl instance) {
        // Rejects null up front and never calls get() in that case.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.requestCreator = provider.get();
        }
    }
}
