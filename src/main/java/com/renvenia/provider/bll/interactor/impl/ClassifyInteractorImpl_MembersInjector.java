package com.renvenia.provider.bll.interactor.impl;

import com.renvenia.provider.net.api.ApiRequestFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills xRequestCreator on ClassifyInteractorImpl. The instance passed in must already exist and
 * must not be null.
 */
public final class ClassifyInteractorImpl_MembersInjector
        implements MembersInjector<ClassifyInteractorImpl> {
    private final Provider<ApiRequestFactory> provider;

    public ClassifyInteractorImpl_MembersInjector(Provider<ApiRequestFactory> provider) {
        this.provider = provider;
    }

    public static MembersInjector<ClassifyInteractorImpl> create(
            Provider<ApiRequestFactory> provider) {
        return new ClassifyInteractorImpl_MembersInjector(provider);
    }

    @Override
    public void injectMembers(ClassifyInteractorImpl instance) {
        // Rejects a null target before the provider is consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.xRequestCreator = provider.get();
        }
    }
}
