/*
 * Supplies HomeApi through Dagger's Factory contract by delegating to
 * InteractorsModule.provideMainInteractor.
 */
package com.dalsaria.education.di.provider;

import com.renvenia.provider.api.HomeApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainInteractorFactory implements Factory<HomeApi> {

  private final InteractorsModule module;

  public MainInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  public static Factory<HomeApi> create(InteractorsModule module) {
    return new MainInteractorFactory(module);
  }

  @Override
  public HomeApi get() {
    // Every call returns a fresh MainInteractorImpl, since no instance is kept; a null result
    // throws a NullPointerException.
    HomeApi categoryApi = module.provideMainInteractor();
    Preconditions.checkNotNull(categoryApi, "Cannot return null from a non-@Nullable @Provides method");
    return categoryApi;
  }

}
