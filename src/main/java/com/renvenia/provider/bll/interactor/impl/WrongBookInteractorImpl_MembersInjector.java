/*
 * Dagger members injector for WrongBookInteractorImpl: create wraps the provider, and
 * injectMembers assigns the provider's current ApiRequestFactory to the instance's xRequestCreator
 * field.
 */
package com.renvenia.provider.bll.interactor.impl;

import com.renvenia.provider.net.api.ApiRequestFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class WrongBookInteractorImpl_MembersInjector implements MembersInjector<WrongBookInteractorImpl> {
    /**
     * Held unchanged from construction; get is called once per injected instance, so repeated
     * injection may hand out different factories if the provider does.
     */
    private final Provider<ApiRequestFactory> provider;

    public WrongBookInteractorImpl_MembersInjector(Provider<ApiRequestFactory> provider) {
        this.provider = provider;
    }

    public static MembersInjector<WrongBookInteractorImpl> create(Provider<ApiRequestFactory> provider) {
        return new WrongBookInteractorImpl_MembersInjector(provider);

    }

    @Override
    public void injectMembers(
            WrongBookInteractorImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.xRequestCreator = this.provider.get();
        }
    }
}
