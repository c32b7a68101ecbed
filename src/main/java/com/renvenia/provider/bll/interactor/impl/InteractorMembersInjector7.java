package com.renvenia.provider.bll.interactor.impl;

import com.renvenia.provider.net.api.ApiRequestFactory;

import l.a;

/**
 * Fills requestCreator on AlbumCollectInteractorImpl. The instance must be non-null and already
 * constructed.
 */
public final class InteractorMembersInjector7
        implements a<AlbumCollectInteractorImpl> {
    private final o.a.a<ApiRequestFactory> provider;

    public InteractorMembersInjector7(o.a.a<ApiRequestFactory> provider) {
        this.provider = provider;
    }

    public static a<AlbumCollectInteractorImpl> create(
            o.a.a<ApiRequestFactory> provider) {
        return new InteractorMembersInjector7(provider);
    }

    @Override
    public void injectMembers(AlbumCollectInteractorImpl instance) {
        // Rejects null before get() is called, so the provider is never invoked for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.requestCreator = provider.get();
        }
    }
}
