/*
 * Dagger members injector that fills an AccountInfoActivity's presenter field. Each injectMembers
 * call asks the provider again, so the provider's binding decides whether the activity gets a new
 * or a shared presenter.
 */
package com.dalsaria.education.ui.accountInfo;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * 1.activity注入，注入presenter
 */

public final class AccountInfoMembersInjector implements MembersInjector<AccountInfoActivity> {
  private final Provider<AccountInfoPresenter> presenterProvider;

  public AccountInfoMembersInjector(Provider<AccountInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AccountInfoActivity> create(
      Provider<AccountInfoPresenter> presenterProvider) {
    return new AccountInfoMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AccountInfoActivity instance) {
    // Null is rejected before the provider is touched, so no presenter is built for a missing
    // target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
