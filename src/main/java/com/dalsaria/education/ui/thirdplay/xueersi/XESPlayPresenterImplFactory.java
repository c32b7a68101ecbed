/*
 * Dagger factory for XESPlayPresenterImpl: get builds a presenter around the view from
 * viewProvider and then runs the members injector on it, so the returned presenter already has its
 * repository set.
 */
package com.dalsaria.education.ui.thirdplay.xueersi;

import com.dalsaria.mvparchitecture.presenter.BaseView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class XESPlayPresenterImplFactory implements Factory<XESPlayPresenterImpl> {
    public XESPlayPresenterImplFactory(
            MembersInjector<XESPlayPresenterImpl> membersInjector,
            Provider<BaseView> viewProvider) {

        this.membersInjector = membersInjector;
        this.viewProvider = viewProvider;
    }

    public static Factory<XESPlayPresenterImpl> create(
            MembersInjector<XESPlayPresenterImpl> membersInjector,
            Provider<BaseView> viewProvider) {
        return new XESPlayPresenterImplFactory(membersInjector, viewProvider);
    }

    private final MembersInjector<XESPlayPresenterImpl> membersInjector;

    private final Provider<BaseView> viewProvider;

    @Override
    public XESPlayPresenterImpl get() {
        // Constructor first, injection second: the repository field can only be filled on an
        // existing instance, and each get call makes a new presenter.
        return MembersInjectors.injectMembers(
                membersInjector, new XESPlayPresenterImpl(viewProvider.get()));
    }
}
