package com.renvenia.provider.bll.interactor.impl;

import com.renvenia.provider.net.api.ApiRequestFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills xRequestCreator on AlbumInteractorImpl from the provider. The instance passed in must
 * already exist and must not be null.
 */
public final class AlbumInteractorImpl_MembersInjector
        implements MembersInjector<AlbumInteractorImpl> {
    private final Provider<ApiRequestFactory> provider;

    public AlbumInteractorImpl_MembersInjector(Provider<ApiRequestFactory> provider) {
        this.provider = provider;
    }

    public static MembersInjector<AlbumInteractorImpl> create(
            Provider<ApiRequestFactory> provider) {
        return new AlbumInteractorImpl_MembersInjector(provider);
    }

    @Override
    public void injectMembers(AlbumInteractorImpl instance) {
        // A null target throws immediately and the provider is never asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.xRequestCreator = provider.get();
        }
    }
}
