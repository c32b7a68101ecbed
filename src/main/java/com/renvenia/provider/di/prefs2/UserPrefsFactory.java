/*
 * Dagger factory for the per-user preferences wrapper. Each get call reruns the module, so the
 * file follows the user id stored at that moment. A null result throws a NullPointerException.
 */
package com.renvenia.provider.di.prefs2;

import com.renvenia.provider.dal.prefs.PrefsWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserPrefsFactory implements Factory<PrefsWrapper> {
  private final UserPrefsModule module;

  public UserPrefsFactory(UserPrefsModule module) {
    this.module = module;
  }

  @Override
  public PrefsWrapper get() {
    return Preconditions.checkNotNull(module.provideUserPrefs(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PrefsWrapper> create(UserPrefsModule module) {
    return new UserPrefsFactory(module);
  }
}
