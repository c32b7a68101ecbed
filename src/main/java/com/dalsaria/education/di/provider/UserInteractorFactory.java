/*
 * Supplies PlaceholderApi through Dagger's Factory contract by delegating to
 * InteractorsModule.provideUserInteractor.
 */
package com.dalsaria.education.di.provider;

import com.renvenia.provider.api.PlaceholderApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserInteractorFactory implements Factory<PlaceholderApi> {

  private final InteractorsModule module;

  public UserInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  public static Factory<PlaceholderApi> create(InteractorsModule module) {
    return new UserInteractorFactory(module);
  }

  @Override
  public PlaceholderApi get() {
    // Each get builds a new PlaceholderInteractorImpl through the module, as nothing is cached
    // here; a null result throws a NullPointerException.
    PlaceholderApi courseApi = module.provideUserInteractor();
    Preconditions.checkNotNull(courseApi, "Cannot return null from a non-@Nullable @Provides method");
    return courseApi;
  }

}
