/*
 * Supplies ClassifyBrandApi through Dagger's Factory contract by delegating to
 * InteractorsModule.provideExamInteractor.
 */
package com.dalsaria.education.di.provider;

import com.renvenia.provider.api.ClassifyBrandApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExamInteractorFactory implements Factory<ClassifyBrandApi> {

  private final InteractorsModule module;

  public ExamInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  public static Factory<ClassifyBrandApi> create(InteractorsModule module) {
    return new ExamInteractorFactory(module);
  }

  @Override
  public ClassifyBrandApi get() {
    // Each get returns a new BrandDetailInteractorImpl, because neither this class nor the module
    // keeps one; a null from the module throws a NullPointerException rather than reaching
    // callers.
    ClassifyBrandApi classifyBrandApi = module.provideExamInteractor();
    Preconditions.checkNotNull(classifyBrandApi, "Cannot return null from a non-@Nullable @Provides method");
    return classifyBrandApi;
  }

}
