package com.renvenia.provider.bll.interactor.impl;

import com.renvenia.provider.net.api.ApiRequestFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets xRequestCreator on RecordInteractorImpl using a value pulled from the provider on every
 * call.
 */
public final class RecordInteractorImpl_MembersInjector
        implements MembersInjector<RecordInteractorImpl> {
    private final Provider<ApiRequestFactory> provider;

    public RecordInteractorImpl_MembersInjector(Provider<ApiRequestFactory> provider) {
        this.provider = provider;
    }

    public static MembersInjector<RecordInteractorImpl> create(
            Provider<ApiRequestFactory> provider) {
        return new RecordInteractorImpl_MembersInjector(provider);
    }

    @Override
    public void injectMembers(RecordInteractorImpl instance) {
        // A null target throws at once, before anything is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.xRequestCreator = provider.get();
        }
    }
}
