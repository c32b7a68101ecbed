/*
 * Dagger factory that builds a BrandPresenter in two steps: the constructor receives the view from
 * viewProvider, then the members injector fills the injected fields. Each get returns a new
 * presenter.
 */
package com.dalsaria.education.ui.brand;

import com.dalsaria.mvparchitecture.presenter.BaseView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BrandPresenter_Factory implements Factory<BrandPresenter> {
    private final MembersInjector<BrandPresenter> membersInjector;
    private final Provider<BaseView> viewProvider;

    public BrandPresenter_Factory(MembersInjector<BrandPresenter> membersInjector, Provider<BaseView> viewProvider) {
        this.membersInjector = membersInjector;
        this.viewProvider = viewProvider;
    }

    public static Factory<BrandPresenter> create(MembersInjector<BrandPresenter> membersInjector, Provider<BaseView> viewProvider) {
        return new BrandPresenter_Factory(membersInjector, viewProvider);
    }

    @Override
    public BrandPresenter get() {
        BrandPresenter presenter = new BrandPresenter(this.viewProvider.get());
        // Field injection comes after construction, so injected fields are still unset while the
        // BrandPresenter constructor runs.
        MembersInjectors.injectMembers(this.membersInjector, presenter);
        return presenter;
    }
}
