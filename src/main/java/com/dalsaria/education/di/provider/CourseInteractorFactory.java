/*
 * Supplies AlbumApi through Dagger's Factory contract by delegating to
 * InteractorsModule.provideCourseInteractor.
 */
package com.dalsaria.education.di.provider;

import com.renvenia.provider.api.AlbumApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CourseInteractorFactory implements Factory<AlbumApi> {

  private final InteractorsModule module;

  public CourseInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  public static Factory<AlbumApi> create(InteractorsModule module) {
    return new CourseInteractorFactory(module);
  }

  @Override
  public AlbumApi get() {
    // Every get yields a fresh AlbumInteractorImpl from the module, since nothing is cached in
    // this class; a null return becomes a NullPointerException.
    AlbumApi albumApi = module.provideCourseInteractor();
    Preconditions.checkNotNull(albumApi, "Cannot return null from a non-@Nullable @Provides method");
    return albumApi;
  }

}
