package com.renvenia.provider.bll.interactor.impl;

import com.renvenia.provider.net.api.ApiRequestFactory;

import l.a;

/**
 * Fills requestCreator on ClassifyInteractorImpl. The instance passed in must already exist and
 * must not be null.
 */
public final class InteractorMembersInjector5
        implements a<ClassifyInteractorImpl> {
    private final o.a.a<ApiRequestFactory> provider;

    public InteractorMembersInjector5(o.a.a<ApiRequestFactory> provider) {
        this.provider = provider;
    }

    public static a<ClassifyInteractorImpl> create(
            o.a.a<ApiRequestFactory> provider) {
        return new InteractorMembersInjector5(provider);
    }

    @Override
    public void injectMembers(ClassifyInteractorImpl instance) {
        // Rejects a null target before the provider is consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.requestCreator = provider.get();
        }
    }
}
