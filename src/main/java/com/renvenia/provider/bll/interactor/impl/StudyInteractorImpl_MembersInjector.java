/*
 * Dagger member injection for StudyInteractorImpl. The Provider given to create or the constructor
 * is kept, and injectMembers assigns its get() result to the target's xRequestCreator field.
 */
package com.renvenia.provider.bll.interactor.impl;

import com.renvenia.provider.net.api.ApiRequestFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills xRequestCreator on StudyInteractorImpl from the provider. The instance must be non-null
 * and already constructed.
 */
public final class StudyInteractorImpl_MembersInjector implements MembersInjector<StudyInteractorImpl> {
    /**
     * Kept unresolved, so the value is fetched when injection runs, not when this injector is
     * made.
     */
    private final Provider<ApiRequestFactory> provider;

    public StudyInteractorImpl_MembersInjector(Provider<ApiRequestFactory> provider) {
        this.provider = provider;
    }

    public static MembersInjector<StudyInteractorImpl> create(Provider<ApiRequestFactory> provider) {
        return new StudyInteractorImpl_MembersInjector(provider);

    }

    @Override
    public void injectMembers(
            StudyInteractorImpl instance) {
        // Rejects a null target at once and never calls get() for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Repeated calls on one instance overwrite the field each time.
            instance.xRequestCreator = this.provider.get();
        }
    }
}
