/*
 * Each injectMembers call takes a value from the ClassifyPresenterImpl provider again, so whether
 * activities share a presenter depends on that provider's scope.
 */
package com.dalsaria.education.ui.classify;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets presenter on ClassifyActivity.
 */
public final class ClassifyActivity_MembersInjector implements MembersInjector<ClassifyActivity> {
    private final Provider<ClassifyPresenterImpl> presenterProvider;

    public ClassifyActivity_MembersInjector(Provider<ClassifyPresenterImpl> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ClassifyActivity> create(Provider<ClassifyPresenterImpl> presenterProvider) {
        return new ClassifyActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ClassifyActivity instance) {
        // Rejects null with NullPointerException before touching the provider.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = this.presenterProvider.get();
        }
    }
}
