package com.renvenia.provider.bll.interactor.impl;

import com.renvenia.provider.net.api.ApiRequestFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills requestCreator on PlaceholderInteractorImpl from the provider. The instance must be non-null
 * and already constructed.
 */
public final class PlaceholderInteractorImpl_MembersInjector implements MembersInjector<PlaceholderInteractorImpl> {
    private final Provider<ApiRequestFactory> provider;

    public PlaceholderInteractorImpl_MembersInjector(Provider<ApiRequestFactory> provider) {
        this.provider = provider;
    }

    public static MembersInjector<PlaceholderInteractorImpl> create(Provider<ApiRequestFactory> provider) {
        return new PlaceholderInteractorImpl_MembersInjector(provider);

    }

    @Override
    public void injectMembers(
            PlaceholderInteractorImpl instance) {
        // Rejects a null target at once and never calls get() for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.requestCreator = this.provider.get();
        }
    }
}
