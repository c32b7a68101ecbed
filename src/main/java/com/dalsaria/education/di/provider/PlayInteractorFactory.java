/*
 * Supplies UserApi through Dagger's Factory contract by delegating to
 * InteractorsModule.providePlayInteractor.
 */
package com.dalsaria.education.di.provider;

import com.renvenia.provider.api.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayInteractorFactory implements Factory<UserApi> {

  private final InteractorsModule module;

  public PlayInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  public static Factory<UserApi> create(InteractorsModule module) {
    return new PlayInteractorFactory(module);
  }

  @Override
  public UserApi get() {
    // Every call yields a fresh WxLoginInteractorImpl from the module; a null return throws a
    // NullPointerException.
    UserApi userApi = module.providePlayInteractor();
    Preconditions.checkNotNull(userApi, "Cannot return null from a non-@Nullable @Provides method");
    return userApi;
  }

}
