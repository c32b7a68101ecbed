/*
 * Puts a PlayDetailPresenter from a Provider into a DalnotraPlayDetailActivity's presenter field,
 * the same presenter type that PlayDetailActivityMembersInjector supplies to PlayDetailActivity.
 * create wraps the provider, and injectMembers assigns once per call.
 */
package com.dalsaria.education.ui.detail.dalnotra;

import com.dalsaria.education.ui.detail.PlayDetailPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DalnotraPlayDetailActivityMembersInjector
    implements MembersInjector<DalnotraPlayDetailActivity> {
  private final Provider<PlayDetailPresenter> presenterProvider;

  public DalnotraPlayDetailActivityMembersInjector(Provider<PlayDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DalnotraPlayDetailActivity> create(
      Provider<PlayDetailPresenter> presenterProvider) {
    return new DalnotraPlayDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DalnotraPlayDetailActivity instance) {
    // A null activity fails with NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
