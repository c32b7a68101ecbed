package com.renvenia.provider.bll.interactor.impl;

import com.renvenia.provider.net.api.ApiRequestFactory;

import l.a;

/**
 * Sets requestCreator on RecordInteractorImpl using a value pulled from the provider on every
 * call.
 */
public final class InteractorMembersInjector4
        implements a<RecordInteractorImpl> {
    private final o.a.a<ApiRequestFactory> provider;

    public InteractorMembersInjector4(o.a.a<ApiRequestFactory> provider) {
        this.provider = provider;
    }

    public static a<RecordInteractorImpl> create(
            o.a.a<ApiRequestFactory> provider) {
        return new InteractorMembersInjector4(provider);
    }

    @Override
    public void injectMembers(RecordInteractorImpl instance) {
        // A null target throws at once, before anything is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.requestCreator = provider.get();
        }
    }
}
