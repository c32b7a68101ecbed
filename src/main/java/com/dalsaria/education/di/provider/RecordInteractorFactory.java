/*
 * Supplies RecordPlayApi through Dagger's Factory contract by delegating to
 * InteractorsModule.provideRecordInteractor.
 */
package com.dalsaria.education.di.provider;

import com.renvenia.provider.api.RecordPlayApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecordInteractorFactory implements Factory<RecordPlayApi> {

  private final InteractorsModule module;

  public RecordInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  public static Factory<RecordPlayApi> create(InteractorsModule module) {
    return new RecordInteractorFactory(module);
  }

  @Override
  public RecordPlayApi get() {
    // Each get builds a new UserInteractorImpl through the module, because this class caches
    // nothing; a null result throws a NullPointerException.
    RecordPlayApi videoApi = module.provideRecordInteractor();
    Preconditions.checkNotNull(videoApi, "Cannot return null from a non-@Nullable @Provides method");
    return videoApi;
  }

}
