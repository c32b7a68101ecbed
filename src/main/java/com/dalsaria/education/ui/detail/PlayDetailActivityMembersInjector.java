/*
 * Puts a PlayDetailPresenter from a Provider into a PlayDetailActivity's presenter field. create
 * wraps the provider and injectMembers does the assignment.
 */
package com.dalsaria.education.ui.detail;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PlayDetailActivityMembersInjector implements MembersInjector<PlayDetailActivity> {
  private final Provider<PlayDetailPresenter> presenterProvider;

  public PlayDetailActivityMembersInjector(Provider<PlayDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PlayDetailActivity> create(
      Provider<PlayDetailPresenter> presenterProvider) {
    return new PlayDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PlayDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // There is one get() per call, and the bound Provider decides whether the activity receives a
    // shared or a new presenter.
    instance.presenter = presenterProvider.get();
  }
}
