/*
 * Dagger members injector that sets the presenter field of a UserContractActivity from
 * presenterProvider. Each injectMembers call asks the provider again, so the provider alone
 * decides whether activities share one presenter or each get their own.
 */
package com.dalsaria.education.ui.login.contract;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UserContractActivityMembersInjector implements MembersInjector<UserContractActivity> {
  private final Provider<UserContractPresenter> presenterProvider;

  public UserContractActivityMembersInjector(Provider<UserContractPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserContractActivity> create(Provider<UserContractPresenter> presenterProvider) {
    return new UserContractActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserContractActivity instance) {
    // A null target is rejected with an explicit message before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
