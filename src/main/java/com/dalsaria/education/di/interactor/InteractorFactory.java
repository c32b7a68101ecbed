/*
 * Adapts InteractorModule to Dagger's Factory contract for PrefsStore.
 */
package com.dalsaria.education.di.interactor;

import com.renvenia.provider.api.PrefsStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InteractorFactory implements Factory<PrefsStore> {

  private final InteractorModule module;

  public InteractorFactory(InteractorModule module) {
    this.module = module;
  }

  public static Factory<PrefsStore> create(InteractorModule module) {
    return new InteractorFactory(module);
  }

  @Override
  public PrefsStore get() {
    // Each call asks the module anew, but the component's DoubleCheck wrapper limits this to one
    // call; a null result fails with a NullPointerException.
    PrefsStore prefsStore = module.provideInteractor();
    Preconditions.checkNotNull(prefsStore, "Cannot return null from a non-@Nullable @Provides method");
    return prefsStore;
  }

}
