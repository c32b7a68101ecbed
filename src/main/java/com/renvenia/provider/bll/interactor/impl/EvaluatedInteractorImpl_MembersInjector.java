package com.renvenia.provider.bll.interactor.impl;

import com.renvenia.provider.net.api.ApiRequestFactory;

import l.a;

/**
 * Fills requestCreator on EvaluatedInteractorImpl from the provider. The instance must be non-null
 * and already constructed.
 */
public final class EvaluatedInteractorImpl_MembersInjector implements a<EvaluatedInteractorImpl> {
    private final o.a.a<ApiRequestFactory> provider;

    public EvaluatedInteractorImpl_MembersInjector(o.a.a<ApiRequestFactory> provider) {
        this.provider = provider;
    }

    public static a<EvaluatedInteractorImpl> create(o.a.a<ApiRequestFactory> provider) {
        return new EvaluatedInteractorImpl_MembersInjector(provider);

    }

    @Override
    public void injectMembers(
            EvaluatedInteractorImpl instance) {
        // Rejects a null target at once and never calls get() for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.requestCreator = this.provider.get();
        }
    }
}
