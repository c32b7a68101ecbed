/*
 * Supplies PlayApi through Dagger's Factory contract by delegating to
 * InteractorsModule.providePlayDetailInteractor.
 */
package com.dalsaria.education.di.provider;

import com.renvenia.provider.api.PlayApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayDetailInteractorFactory implements Factory<PlayApi> {

  private final InteractorsModule module;

  public PlayDetailInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  public static Factory<PlayApi> create(InteractorsModule module) {
    return new PlayDetailInteractorFactory(module);
  }

  @Override
  public PlayApi get() {
    // Each get builds a new PlayDetailInteractorImpl through the module, since no instance is
    // kept; a null result throws a NullPointerException.
    PlayApi videoApi = module.providePlayDetailInteractor();
    Preconditions.checkNotNull(videoApi, "Cannot return null from a non-@Nullable @Provides method");
    return videoApi;
  }

}
