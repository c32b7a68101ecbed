/*
 * Sets ScreenSaverActivity.presenter from the given provider each time injectMembers runs, and
 * throws NullPointerException for a null activity. The field must be set before onCreate calls
 * presenter.bindTo.
 */
package com.dalsaria.education.ui.pingbao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScreenSaverActivityInjector implements MembersInjector<ScreenSaverActivity> {
  private final Provider<ScreenSaverPresenter> presenterProvider;

  public ScreenSaverActivityInjector(Provider<ScreenSaverPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ScreenSaverActivity> create(
      Provider<ScreenSaverPresenter> presenterProvider) {
    return new ScreenSaverActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ScreenSaverActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get again; whether it yields a new presenter depends on the provider.
    instance.presenter = presenterProvider.get();
  }
}
