/*
 * Dagger factory for MainPresenterImpl: get constructs the presenter with the BaseView from
 * contextProvider, then runs membersInjector over it so its injected fields are set before it is
 * returned.
 */
package com.dalsaria.education.ui.main;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;
import com.dalsaria.mvparchitecture.presenter.BaseView;

public final class MainPresenterFactory implements Factory<MainPresenterImpl> {
  private final MembersInjector<MainPresenterImpl> membersInjector;

  private final Provider<BaseView> contextProvider;

  public MainPresenterFactory(
      MembersInjector<MainPresenterImpl> membersInjector,
      Provider<BaseView> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public MainPresenterImpl get() {
    // Each call builds a new presenter, and its constructor runs before any injected field is set.
    return MembersInjectors.injectMembers(membersInjector, new MainPresenterImpl(contextProvider.get()));
  }

  public static Factory<MainPresenterImpl> create(
      MembersInjector<MainPresenterImpl> membersInjector,
      Provider<BaseView> contextProvider) {
    return new MainPresenterFactory(membersInjector, contextProvider);
  }
}
