/*
 * Supplies SettingApi through Dagger's Factory contract by delegating to
 * InteractorsModule.provideSettingInteractor.
 */
package com.dalsaria.education.di.provider;

import com.renvenia.provider.api.SettingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingInteractorFactory implements Factory<SettingApi> {

  private final InteractorsModule module;

  public SettingInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  public static Factory<SettingApi> create(InteractorsModule module) {
    return new SettingInteractorFactory(module);
  }

  @Override
  public SettingApi get() {
    // Each get returns a fresh SettingInteractorImpl from the module, since no instance is kept; a
    // null result throws a NullPointerException.
    SettingApi subjectApi = module.provideSettingInteractor();
    Preconditions.checkNotNull(subjectApi, "Cannot return null from a non-@Nullable @Provides method");
    return subjectApi;
  }

}
