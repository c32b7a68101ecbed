/*
 * Dagger members injector for MyCourseInteractorImpl: it keeps the given provider and, on each
 * injectMembers call, writes whatever ApiRequestFactory that provider returns into the instance's
 * xRequestCreator field, replacing any value set before.
 */
package com.renvenia.provider.bll.interactor.impl;

import com.renvenia.provider.net.api.ApiRequestFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyCourseInteractorImpl_MembersInjector implements MembersInjector<MyCourseInteractorImpl> {
    private final Provider<ApiRequestFactory> provider;

    public MyCourseInteractorImpl_MembersInjector(Provider<ApiRequestFactory> provider) {
        this.provider = provider;
    }

    public static MembersInjector<MyCourseInteractorImpl> create(Provider<ApiRequestFactory> provider) {
        return new MyCourseInteractorImpl_MembersInjector(provider);

    }

    @Override
    public void injectMembers(
            MyCourseInteractorImpl instance) {
        // Null is rejected with NullPointerException before the provider is consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.xRequestCreator = this.provider.get();
        }
    }
}
