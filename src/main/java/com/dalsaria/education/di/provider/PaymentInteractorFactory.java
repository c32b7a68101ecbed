/*
 * Supplies ExerciseMenuApi through Dagger's Factory contract by delegating to
 * InteractorsModule.providePaymentInteractor.
 */
package com.dalsaria.education.di.provider;

import com.renvenia.provider.api.ExerciseMenuApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentInteractorFactory implements Factory<ExerciseMenuApi> {

  private final InteractorsModule module;

  public PaymentInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  public static Factory<ExerciseMenuApi> create(InteractorsModule module) {
    return new PaymentInteractorFactory(module);
  }

  @Override
  public ExerciseMenuApi get() {
    // Each get returns a fresh ExerciseIInteractorImpl built by the module, as nothing is cached
    // here; a null result throws a NullPointerException rather than reaching the caller.
    ExerciseMenuApi exerciseApi = module.providePaymentInteractor();
    Preconditions.checkNotNull(exerciseApi, "Cannot return null from a non-@Nullable @Provides method");
    return exerciseApi;
  }

}
