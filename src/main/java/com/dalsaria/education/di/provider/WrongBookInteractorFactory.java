/*
 * Supplies WrongBookApi through Dagger's Factory contract by delegating to
 * InteractorsModule.provideWrongBookInteractor.
 */
package com.dalsaria.education.di.provider;

import com.renvenia.provider.api.WrongBookApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WrongBookInteractorFactory implements Factory<WrongBookApi> {

  private final InteractorsModule module;

  public WrongBookInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  public static Factory<WrongBookApi> create(InteractorsModule module) {
    return new WrongBookInteractorFactory(module);
  }

  @Override
  public WrongBookApi get() {
    // Each get builds a new WrongBookInteractorImpl through the module, since nothing is cached
    // here; a null result throws a NullPointerException rather than being returned.
    WrongBookApi subjectApi = module.provideWrongBookInteractor();
    Preconditions.checkNotNull(subjectApi, "Cannot return null from a non-@Nullable @Provides method");
    return subjectApi;
  }

}
