/*
 * Supplies ExerciseApi through Dagger's Factory contract by delegating to
 * InteractorsModule.provideEvaluatedInteractor.
 */
package com.dalsaria.education.di.provider;

import com.renvenia.provider.api.ExerciseApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EvaluatedInteractorFactory implements Factory<ExerciseApi> {

  private final InteractorsModule module;

  public EvaluatedInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  public static Factory<ExerciseApi> create(InteractorsModule module) {
    return new EvaluatedInteractorFactory(module);
  }

  @Override
  public ExerciseApi get() {
    // Each call builds a new EvaluatedInteractorImpl through the module, because this class keeps
    // no instance; a null result throws a NullPointerException instead of being returned.
    ExerciseApi evaluatedApi = module.provideEvaluatedInteractor();
    Preconditions.checkNotNull(evaluatedApi, "Cannot return null from a non-@Nullable @Provides method");
    return evaluatedApi;
  }

}
