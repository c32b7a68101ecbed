/*
 * Makes a PlayDetailPresenter on each get(): the BaseView from contextProvider goes to the
 * constructor, then membersInjector fills the presenter's injected fields. create only bundles the
 * two dependencies, and neither is used until get() runs.
 */
package com.dalsaria.education.ui.detail;

import com.dalsaria.mvparchitecture.presenter.BaseView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class PlayDetailPresenterFactory implements Factory<PlayDetailPresenter> {
  private final MembersInjector<PlayDetailPresenter> membersInjector;
  private final Provider<BaseView> contextProvider;

  public PlayDetailPresenterFactory(
      MembersInjector<PlayDetailPresenter> membersInjector,
      Provider<BaseView> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public PlayDetailPresenter get() {
    // contextProvider.get() is evaluated as the constructor argument before any field injection,
    // and the same injected instance is returned.
    return MembersInjectors.injectMembers(
        membersInjector, new PlayDetailPresenter(contextProvider.get()));
  }

  public static Factory<PlayDetailPresenter> create(
      MembersInjector<PlayDetailPresenter> membersInjector,
      Provider<BaseView> contextProvider) {
    return new PlayDetailPresenterFactory(membersInjector, contextProvider);
  }
}
