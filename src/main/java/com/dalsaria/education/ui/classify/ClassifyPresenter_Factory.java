/*
 * Dagger factory for ClassifyPresenterImpl: get constructs the presenter with the view from
 * viewProvider, then runs the members injector to set its fields. A new presenter is made on every
 * get.
 */
package com.dalsaria.education.ui.classify;

import com.dalsaria.mvparchitecture.presenter.BaseView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ClassifyPresenter_Factory implements Factory<ClassifyPresenterImpl> {
    private final MembersInjector<ClassifyPresenterImpl> membersInjector;
    private final Provider<BaseView> viewProvider;

    public ClassifyPresenter_Factory(MembersInjector<ClassifyPresenterImpl> membersInjector, Provider<BaseView> viewProvider) {
        this.membersInjector = membersInjector;
        this.viewProvider = viewProvider;
    }

    public static Factory<ClassifyPresenterImpl> create(MembersInjector<ClassifyPresenterImpl> membersInjector, Provider<BaseView> viewProvider) {
        return new ClassifyPresenter_Factory(membersInjector, viewProvider);
    }

    @Override
    public ClassifyPresenterImpl get() {
        ClassifyPresenterImpl presenter = new ClassifyPresenterImpl(this.viewProvider.get());
        // Because injection follows construction, injected fields are unset while the
        // ClassifyPresenterImpl constructor runs.
        MembersInjectors.injectMembers(this.membersInjector, presenter);
        return presenter;
    }
}
