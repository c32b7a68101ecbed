/*
 * Supplies UserInfoCallback through Dagger's Factory contract by delegating to
 * InteractorsModule.provideVideoInteractor.
 */
package com.dalsaria.education.di.provider;

import com.renvenia.provider.api.UserInfoCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoInteractorFactory implements Factory<UserInfoCallback> {

  private final InteractorsModule module;

  public VideoInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  public static Factory<UserInfoCallback> create(InteractorsModule module) {
    return new VideoInteractorFactory(module);
  }

  @Override
  public UserInfoCallback get() {
    // Each get returns a fresh LoginInfoInteractorImpl from the module, because this class keeps
    // no instance; a null result throws a NullPointerException.
    UserInfoCallback videoApi = module.provideVideoInteractor();
    Preconditions.checkNotNull(videoApi, "Cannot return null from a non-@Nullable @Provides method");
    return videoApi;
  }

}
