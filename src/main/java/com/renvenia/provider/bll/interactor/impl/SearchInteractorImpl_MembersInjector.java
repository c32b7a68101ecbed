package com.renvenia.provider.bll.interactor.impl;

import com.renvenia.provider.net.api.ApiRequestFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets xRequestCreator on SearchInteractorImpl, calling the provider once per injected instance.
 */
public final class SearchInteractorImpl_MembersInjector
        implements MembersInjector<SearchInteractorImpl> {
    private final Provider<ApiRequestFactory> provider;

    public SearchInteractorImpl_MembersInjector(Provider<ApiRequestFactory> provider) {
        this.provider = provider;
    }

    public static MembersInjector<SearchInteractorImpl> create(
            Provider<ApiRequestFactory> provider) {
        return new SearchInteractorImpl_MembersInjector(provider);
    }

    @Override
    public void injectMembers(SearchInteractorImpl instance) {
        // A null target throws immediately and the provider is left untouched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.xRequestCreator = provider.get();
        }
    }
}
