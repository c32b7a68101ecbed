package com.renvenia.provider.bll.interactor.impl;

import com.renvenia.provider.net.api.ApiRequestFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills xRequestCreator on AlbumCollectInteractorImpl. The instance must be non-null and already
 * constructed.
 */
public final class AlbumCollectInteractorImpl_MembersInjector
        implements MembersInjector<AlbumCollectInteractorImpl> {
    private final Provider<ApiRequestFactory> provider;

    public AlbumCollectInteractorImpl_MembersInjector(Provider<ApiRequestFactory> provider) {
        this.provider = provider;
    }

    public static MembersInjector<AlbumCollectInteractorImpl> create(
            Provider<ApiRequestFactory> provider) {
        return new AlbumCollectInteractorImpl_MembersInjector(provider);
    }

    @Override
    public void injectMembers(AlbumCollectInteractorImpl instance) {
        // Rejects null before get() is called, so the provider is never invoked for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.xRequestCreator = provider.get();
        }
    }
}
