/*
 * Supplies ActionApi through Dagger's Factory contract by delegating to
 * InteractorsModule.provideTaskInteractor.
 */
package com.dalsaria.education.di.provider;

import com.renvenia.provider.api.ActionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskInteractorFactory implements Factory<ActionApi> {

  private final InteractorsModule module;

  public TaskInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  public static Factory<ActionApi> create(InteractorsModule module) {
    return new TaskInteractorFactory(module);
  }

  @Override
  public ActionApi get() {
    // Every call yields a new StatisticsInteractorImpl from the module; a null return throws a
    // NullPointerException.
    ActionApi taskApi = module.provideTaskInteractor();
    Preconditions.checkNotNull(taskApi, "Cannot return null from a non-@Nullable @Provides method");
    return taskApi;
  }

}
