/*
 * Dagger members injector that sets brandPresenter on a BrandDetailActivity. Each injectMembers
 * call asks the provider again, so whether activities share a presenter depends on that provider.
 */
package com.dalsaria.education.ui.brand;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrandDetailActivity_MembersInjector implements MembersInjector<BrandDetailActivity> {
    private final Provider<BrandPresenter> presenterProvider;

    public BrandDetailActivity_MembersInjector(Provider<BrandPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<BrandDetailActivity> create(Provider<BrandPresenter> presenterProvider) {
        return new BrandDetailActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(BrandDetailActivity instance) {
        // Null fails fast with NullPointerException before the provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.brandPresenter = this.presenterProvider.get();
        }
    }
}
