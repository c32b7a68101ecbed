package com.renvenia.provider.bll.interactor.impl;

import com.renvenia.provider.net.api.ApiRequestFactory;

import l.a;

/**
 * Sets the xRequestCreator field, not requestCreator, on CourseClassifyInteractorImpl. The
 * provider is queried once per call.
 */
public final class InteractorMembersInjector9 implements a<CourseClassifyInteractorImpl> {
    private final o.a.a<ApiRequestFactory> provider;

    public InteractorMembersInjector9(o.a.a<ApiRequestFactory> provider) {
        this.provider = provider;
    }

    public static a<CourseClassifyInteractorImpl> create(o.a.a<ApiRequestFactory> provider) {
        return new InteractorMembersInjector9(provider);

    }

    @Override
    public void injectMembers(
            CourseClassifyInteractorImpl instance) {
        // A null target throws before the provider is called or any field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.xRequestCreator = this.provider.get();
        }
    }
}
