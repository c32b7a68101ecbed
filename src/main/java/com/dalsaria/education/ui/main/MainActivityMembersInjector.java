/*
 * Dagger members injector that sets MainActivity's presenter field from presenterProvider, asking
 * the provider again on every injectMembers call and throwing NullPointerException for a null
 * activity.
 */
package com.dalsaria.education.ui.main;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainPresenterImpl> presenterProvider;

  public MainActivityMembersInjector(Provider<MainPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<MainPresenterImpl> presenterProvider) {
    return new MainActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
