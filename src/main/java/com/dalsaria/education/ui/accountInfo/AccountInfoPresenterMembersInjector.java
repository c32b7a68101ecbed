/*
 * Dagger members injector that writes an AccountApi from its provider into AccountInfoPresenter's
 * interactor field. AccountInfoPresenterFactory applies it right after construction, so the
 * interactor is set only once the constructor has returned.
 */
package com.dalsaria.education.ui.accountInfo;

import com.renvenia.provider.api.AccountApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * 4.presenter注入，注入请求api
 */

public final class AccountInfoPresenterMembersInjector implements MembersInjector<AccountInfoPresenter> {
  /**
   * Supplies the AccountApi assigned to interactor on each injectMembers call.
   */
  private final Provider<AccountApi> presenterProvider;

  public AccountInfoPresenterMembersInjector(Provider<AccountApi> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AccountInfoPresenter> create(
      Provider<AccountApi> presenterProvider) {
    return new AccountInfoPresenterMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AccountInfoPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.interactor = presenterProvider.get();
  }
}
