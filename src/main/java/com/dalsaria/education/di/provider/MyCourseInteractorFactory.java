/*
 * Supplies MyCourseVipApi through Dagger's Factory contract by delegating to
 * InteractorsModule.provideMyCourseInteractor.
 */
package com.dalsaria.education.di.provider;

import com.renvenia.provider.api.MyCourseVipApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyCourseInteractorFactory implements Factory<MyCourseVipApi> {

  private final InteractorsModule module;

  public MyCourseInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  public static Factory<MyCourseVipApi> create(InteractorsModule module) {
    return new MyCourseInteractorFactory(module);
  }

  @Override
  public MyCourseVipApi get() {
    // Each get builds a new MyCourseInteractorImpl through the module, because this class keeps
    // nothing; a null result throws a NullPointerException.
    MyCourseVipApi courseApi = module.provideMyCourseInteractor();
    Preconditions.checkNotNull(courseApi, "Cannot return null from a non-@Nullable @Provides method");
    return courseApi;
  }

}
