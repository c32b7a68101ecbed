/*
 * Supplies SearchApi through Dagger's Factory contract by delegating to
 * InteractorsModule.provideSearchInteractor.
 */
package com.dalsaria.education.di.provider;

import com.renvenia.provider.api.SearchApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchInteractorFactory implements Factory<SearchApi> {

  private final InteractorsModule module;

  public SearchInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  public static Factory<SearchApi> create(InteractorsModule module) {
    return new SearchInteractorFactory(module);
  }

  @Override
  public SearchApi get() {
    // Each get builds a new SearchInteractorImpl through the module, as nothing is cached here; a
    // null result throws a NullPointerException.
    SearchApi classifyApi = module.provideSearchInteractor();
    Preconditions.checkNotNull(classifyApi, "Cannot return null from a non-@Nullable @Provides method");
    return classifyApi;
  }

}
