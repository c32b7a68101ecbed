package com.renvenia.provider.bll.interactor.impl;

import com.renvenia.provider.net.api.ApiRequestFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the xRequestCreator field, not requestCreator, on CourseClassifyInteractorImpl. The
 * provider is queried once per call.
 */
public final class CourseClassifyInteractorImpl_MembersInjector implements MembersInjector<CourseClassifyInteractorImpl> {
    private final Provider<ApiRequestFactory> provider;

    public CourseClassifyInteractorImpl_MembersInjector(Provider<ApiRequestFactory> provider) {
        this.provider = provider;
    }

    public static MembersInjector<CourseClassifyInteractorImpl> create(Provider<ApiRequestFactory> provider) {
        return new CourseClassifyInteractorImpl_MembersInjector(provider);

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
