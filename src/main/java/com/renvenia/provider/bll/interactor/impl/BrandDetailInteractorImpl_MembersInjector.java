package com.renvenia.provider.bll.interactor.impl;

import com.renvenia.provider.net.api.ApiRequestFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills xRequestCreator on BrandDetailInteractorImpl. The object passed in must already be built
 * and must not be null.
 */
public final class BrandDetailInteractorImpl_MembersInjector
        implements MembersInjector<BrandDetailInteractorImpl> {
    private final Provider<ApiRequestFactory> provider;

    public BrandDetailInteractorImpl_MembersInjector(Provider<ApiRequestFactory> provider) {
        this.provider = provider;
    }

    public static MembersInjector<BrandDetailInteractorImpl> create(
            Provider<ApiRequestFactory> provider) {
        return new BrandDetailInteractorImpl_MembersInjector(provider);
    }

    @Override
    public void injectMembers(BrandDetailInteractorImpl instance) {
        // Rejects null up front and never calls get() in that case.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.xRequestCreator = provider.get();
        }
    }
}
