/*
 * Builds a ScreenSaverPresenter on every get. It takes a view from the BaseView provider,
 * constructs the presenter with it, and then lets the members injector fill its fields.
 * injectMembers returns that same instance, so fields set by injection are still unset while the
 * constructor runs.
 */
package com.dalsaria.education.ui.pingbao;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.dalsaria.mvparchitecture.presenter.BaseView;

import javax.inject.Provider;

public final class ScreenSaverPresenterFactory implements Factory<ScreenSaverPresenter> {
  private final MembersInjector<ScreenSaverPresenter> membersInjector;

  /**
   * Despite its name, this supplies the view, which the presenter casts to ScreenSaverView.
   */
  private final Provider<BaseView> presenterProvider;

  public ScreenSaverPresenterFactory(
      MembersInjector<ScreenSaverPresenter> membersInjector,
      Provider<BaseView> presenterProvider) {
    this.membersInjector = membersInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ScreenSaverPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new ScreenSaverPresenter(presenterProvider.get()));
  }

  public static Factory<ScreenSaverPresenter> create(
      MembersInjector<ScreenSaverPresenter> membersInjector,
      Provider<BaseView> presenterProvider) {
    return new ScreenSaverPresenterFactory(membersInjector, presenterProvider);
  }
}
