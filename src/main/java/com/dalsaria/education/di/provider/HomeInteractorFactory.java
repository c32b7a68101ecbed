/*
 * Supplies ClassifyFilterApi, not HomeApi, through Dagger's Factory contract by delegating to
 * InteractorsModule.provideHomeInteractor.
 */
package com.dalsaria.education.di.provider;

import com.renvenia.provider.api.ClassifyFilterApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeInteractorFactory implements Factory<ClassifyFilterApi> {

  private final InteractorsModule module;

  public HomeInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  public static Factory<ClassifyFilterApi> create(InteractorsModule module) {
    return new HomeInteractorFactory(module);
  }

  @Override
  public ClassifyFilterApi get() {
    // Each get builds a new ClassifyInteractorImpl through the module, since no instance is kept
    // here; a null result throws a NullPointerException.
    ClassifyFilterApi classifyApi = module.provideHomeInteractor();
    Preconditions.checkNotNull(classifyApi, "Cannot return null from a non-@Nullable @Provides method");
    return classifyApi;
  }

}
