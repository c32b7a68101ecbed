/*
 * Supplies HomeApi2 through Dagger's Factory contract by delegating to
 * InteractorsModule.provideSubjectInteractor.
 */
package com.dalsaria.education.di.provider;

import com.renvenia.provider.api.HomeApi2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubjectInteractorFactory implements Factory<HomeApi2> {

  private final InteractorsModule module;

  public SubjectInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  public static Factory<HomeApi2> create(InteractorsModule module) {
    return new SubjectInteractorFactory(module);
  }

  @Override
  public HomeApi2 get() {
    // Each get returns a fresh AppStartInteractorImpl from the module, since no instance is kept;
    // a null result throws a NullPointerException.
    HomeApi2 subjectApi = module.provideSubjectInteractor();
    Preconditions.checkNotNull(subjectApi, "Cannot return null from a non-@Nullable @Provides method");
    return subjectApi;
  }

}
