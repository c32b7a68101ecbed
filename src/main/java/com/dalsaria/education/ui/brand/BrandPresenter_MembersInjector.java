/*
 * Dagger members injector that sets a BrandPresenter's interactor field from a ClassifyBrandApi
 * provider, which BrandPresenter_Factory can apply after construction.
 */
package com.dalsaria.education.ui.brand;

import com.renvenia.provider.api.ClassifyBrandApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrandPresenter_MembersInjector implements MembersInjector<BrandPresenter> {
    private final Provider<ClassifyBrandApi> repositoryProvider;

    public BrandPresenter_MembersInjector(Provider<ClassifyBrandApi> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<BrandPresenter> create(Provider<ClassifyBrandApi> repositoryProvider) {
        return new BrandPresenter_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(BrandPresenter instance) {
        // A null instance throws NullPointerException without consulting the provider.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.interactor = this.repositoryProvider.get();
        }
    }
}
