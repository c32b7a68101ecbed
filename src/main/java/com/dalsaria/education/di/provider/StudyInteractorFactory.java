/*
 * Supplies StudyApi through Dagger's Factory contract by delegating to
 * InteractorsModule.provideStudyInteractor.
 */
package com.dalsaria.education.di.provider;

import com.renvenia.provider.api.StudyApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StudyInteractorFactory implements Factory<StudyApi> {

  private final InteractorsModule module;

  public StudyInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  public static Factory<StudyApi> create(InteractorsModule module) {
    return new StudyInteractorFactory(module);
  }

  @Override
  public StudyApi get() {
    // Each get builds a new StudyInteractorImpl through the module, because this class caches
    // nothing; a null result throws a NullPointerException.
    StudyApi evaluatedApi = module.provideStudyInteractor();
    Preconditions.checkNotNull(evaluatedApi, "Cannot return null from a non-@Nullable @Provides method");
    return evaluatedApi;
  }

}
