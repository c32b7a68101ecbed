/*
 * Dagger members injector that writes an ApiRequestFactory into an existing
 * PlayDetailInteractorImpl; the static create method and the public constructor build the same
 * injector around one provider, held for the injector's lifetime.
 */
package com.renvenia.provider.bll.interactor.impl;

import com.renvenia.provider.net.api.ApiRequestFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets xRequestCreator on PlayDetailInteractorImpl. The provider is asked anew for every
 * injectMembers call.
 */
public final class PlayDetailInteractorImpl_MembersInjector implements MembersInjector<PlayDetailInteractorImpl> {
    private final Provider<ApiRequestFactory> provider;

    public PlayDetailInteractorImpl_MembersInjector(Provider<ApiRequestFactory> provider) {
        this.provider = provider;
    }

    public static MembersInjector<PlayDetailInteractorImpl> create(Provider<ApiRequestFactory> provider) {
        return new PlayDetailInteractorImpl_MembersInjector(provider);

    }

    @Override
    public void injectMembers(
            PlayDetailInteractorImpl instance) {
        // A null target ends the call with NullPointerException and leaves the provider untouched;
        // otherwise the field is overwritten even if already set.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.xRequestCreator = this.provider.get();
        }
    }
}
