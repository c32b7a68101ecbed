/*
 * Supplies FavoriteApi through Dagger's Factory contract by delegating to
 * InteractorsModule.provideLessonInteractor.
 */
package com.dalsaria.education.di.provider;

import com.renvenia.provider.api.FavoriteApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LessonInteractorFactory implements Factory<FavoriteApi> {

  private final InteractorsModule module;

  public LessonInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  public static Factory<FavoriteApi> create(InteractorsModule module) {
    return new LessonInteractorFactory(module);
  }

  @Override
  public FavoriteApi get() {
    // Each get builds a new AlbumCollectInteractorImpl through the module, as no instance is
    // cached here; a null result throws a NullPointerException.
    FavoriteApi collectApi = module.provideLessonInteractor();
    Preconditions.checkNotNull(collectApi, "Cannot return null from a non-@Nullable @Provides method");
    return collectApi;
  }

}
