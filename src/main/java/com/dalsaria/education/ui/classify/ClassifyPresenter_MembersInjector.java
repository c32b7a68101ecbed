/*
 * Dagger members injector that assigns classifyInteractor on a ClassifyPresenterImpl from a
 * ClassifyFilterApi provider, calling the provider on each injection.
 */
package com.dalsaria.education.ui.classify;

import com.renvenia.provider.api.ClassifyFilterApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassifyPresenter_MembersInjector implements MembersInjector<ClassifyPresenterImpl> {
    private final Provider<ClassifyFilterApi> repositoryProvider;

    public ClassifyPresenter_MembersInjector(Provider<ClassifyFilterApi> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<ClassifyPresenterImpl> create(Provider<ClassifyFilterApi> repositoryProvider) {
        return new ClassifyPresenter_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(ClassifyPresenterImpl instance) {
        // Null fails fast with NullPointerException before the provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.classifyInteractor = this.repositoryProvider.get();
        }
    }
}
