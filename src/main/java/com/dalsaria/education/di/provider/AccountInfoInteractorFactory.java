/*
 * Adapts InteractorsModule.provideAccountInfoInteractor to Dagger's Factory contract for
 * AccountApi.
 */
package com.dalsaria.education.di.provider;

import com.renvenia.provider.api.AccountApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountInfoInteractorFactory implements Factory<AccountApi> {

  private final InteractorsModule module;

  public AccountInfoInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  public static Factory<AccountApi> create(InteractorsModule module) {
    return new AccountInfoInteractorFactory(module);
  }

  @Override
  public AccountApi get() {
    // No caching here: each get calls the module again, which builds a new
    // AccountInfoInteractorImpl, and a null result throws a NullPointerException with the message
    // below.
    AccountApi accountApi = module.provideAccountInfoInteractor();
    Preconditions.checkNotNull(accountApi, "Cannot return null from a non-@Nullable @Provides method");
    return accountApi;
  }

}
