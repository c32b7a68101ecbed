package com.renvenia.provider.bll.interactor.impl;

import com.renvenia.provider.net.api.ApiRequestFactory;

import l.a;

/**
 * Fills requestCreator on AlbumInteractorImpl from the provider. The instance passed in must
 * already exist and must not be null.
 */
public final class InteractorMembersInjector2
        implements a<AlbumInteractorImpl> {
    private final o.a.a<ApiRequestFactory> provider;

    public InteractorMembersInjector2(o.a.a<ApiRequestFactory> provider) {
        this.provider = provider;
    }

    public static a<AlbumInteractorImpl> create(
            o.a.a<ApiRequestFactory> provider) {
        return new InteractorMembersInjector2(provider);
    }

    @Override
    public void injectMembers(AlbumInteractorImpl instance) {
        // A null target throws immediately and the provider is never asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.requestCreator = provider.get();
        }
    }
}
