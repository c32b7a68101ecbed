/*
 * Dagger factory that builds a new WrongBookPresenter on each get() from a view supplied by the
 * provider, then runs the members injector on it. Field injection therefore always follows
 * constructor injection, and no instance is cached.
 */
package com.dalsaria.education.ui.presenter.factory;

import com.dalsaria.mvparchitecture.presenter.BaseView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class PresenterFactory implements Factory<WrongBookPresenter> {
    private final MembersInjector<WrongBookPresenter> membersInjector;
    private final Provider<BaseView> provider;

    public PresenterFactory(MembersInjector<WrongBookPresenter> membersInjector, Provider<BaseView> provider) {
        this.membersInjector = membersInjector;
        this.provider = provider;
    }

    public static Factory<WrongBookPresenter> create(MembersInjector<WrongBookPresenter> membersInjector, Provider<BaseView> provider) {
        return new PresenterFactory(membersInjector, provider);
    }

    @Override
    public WrongBookPresenter get() {
        // The view provider is queried once per call, and the presenter is returned after
        // injection.
        return MembersInjectors.injectMembers(this.membersInjector, new WrongBookPresenter(this.provider.get()));
    }
}
