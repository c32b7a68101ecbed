/*
 * Builds a PlaySettingPresenter for the dialog: each get() constructs a new presenter around the
 * view from viewProvider, then runs membersInjector over it and returns that same instance.
 * Because the presenter's constructor casts the view to PlaySettingView, viewProvider must supply
 * an object implementing that interface.
 */
package com.dalsaria.education.o.dialog.play;

import com.dalsaria.mvparchitecture.presenter.BaseView;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PlaySettingPresenterFactory implements Factory<PlaySettingPresenter> {
    private final MembersInjector<PlaySettingPresenter> membersInjector;
    private final Provider<BaseView> viewProvider;

    public PlaySettingPresenterFactory(
            MembersInjector<PlaySettingPresenter> membersInjector, Provider<BaseView> viewProvider) {
        this.membersInjector = membersInjector;
        this.viewProvider = viewProvider;
    }

    public static Factory<PlaySettingPresenter> create(
            MembersInjector<PlaySettingPresenter> membersInjector,
            Provider<BaseView> viewProvider) {
        return new PlaySettingPresenterFactory(membersInjector, viewProvider);
    }

    @Override
    public PlaySettingPresenter get() {
        return (PlaySettingPresenter) MembersInjectors.injectMembers(
                membersInjector, new PlaySettingPresenter(viewProvider.get()));
    }
}
