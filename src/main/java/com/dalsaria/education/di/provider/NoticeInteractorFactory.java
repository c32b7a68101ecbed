/*
 * Supplies ClassifyMenuApi through Dagger's Factory contract by delegating to
 * InteractorsModule.provideNoticeInteractor.
 */
package com.dalsaria.education.di.provider;

import com.renvenia.provider.api.ClassifyMenuApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoticeInteractorFactory implements Factory<ClassifyMenuApi> {

  private final InteractorsModule module;

  public NoticeInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  public static Factory<ClassifyMenuApi> create(InteractorsModule module) {
    return new NoticeInteractorFactory(module);
  }

  @Override
  public ClassifyMenuApi get() {
    // Each get returns a new CourseClassifyInteractorImpl, since neither this class nor the module
    // caches one; a null from the module throws a NullPointerException.
    ClassifyMenuApi courseClassifyApi = module.provideNoticeInteractor();
    Preconditions.checkNotNull(courseClassifyApi, "Cannot return null from a non-@Nullable @Provides method");
    return courseClassifyApi;
  }

}
