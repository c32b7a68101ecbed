/*
 * Holds a Provider of PrefsWrapper and writes its get() result into the prefs field of a
 * UserPrefsInteractorImpl each time injectMembers runs.
 */
package com.renvenia.provider.bll.interactor.impl;

import com.renvenia.provider.dal.prefs.PrefsWrapper;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills prefs on UserPrefsInteractorImpl from the provider. The instance must be non-null and
 * already constructed.
 */
public final class UserPrefsInteractorImpl_MembersInjector implements MembersInjector<UserPrefsInteractorImpl> {
    private final Provider<PrefsWrapper> provider;

    public UserPrefsInteractorImpl_MembersInjector(Provider<PrefsWrapper> provider) {
        this.provider = provider;
    }

    public static MembersInjector<UserPrefsInteractorImpl> create(Provider<PrefsWrapper> provider) {
        return new UserPrefsInteractorImpl_MembersInjector(provider);
    }

    @Override
    public void injectMembers(UserPrefsInteractorImpl instance) {
        // A null target throws here, before get() is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Kotlin exposes the lateinit prefs backing field with its setter's visibility, so
            // Java can assign it directly.
            instance.prefs = provider.get();
        }
    }
}
