/*
 * Dagger factory that supplies the global preferences wrapper. Each get call asks the module
 * again, and a null from the module becomes a NullPointerException carrying the message below.
 */
package com.renvenia.provider.di.prefs2;

import com.renvenia.provider.dal.prefs.PrefsWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlobalPrefsFactory implements Factory<PrefsWrapper> {
  private final GlobalPrefsModule module;

  public GlobalPrefsFactory(GlobalPrefsModule module) {
    this.module = module;
  }

  @Override
  public PrefsWrapper get() {
    return Preconditions.checkNotNull(module.provideGlobalPrefs(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PrefsWrapper> create(GlobalPrefsModule module) {
    return new GlobalPrefsFactory(module);
  }
}
