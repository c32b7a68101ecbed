/*
 * Supplies RecordApi through Dagger's Factory contract by delegating to
 * InteractorsModule.provideReportInteractor.
 */
package com.dalsaria.education.di.provider;

import com.renvenia.provider.api.RecordApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReportInteractorFactory implements Factory<RecordApi> {

  private final InteractorsModule module;

  public ReportInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  public static Factory<RecordApi> create(InteractorsModule module) {
    return new ReportInteractorFactory(module);
  }

  @Override
  public RecordApi get() {
    // Each get returns a fresh RecordInteractorImpl from the module, since no instance is kept; a
    // null result throws a NullPointerException.
    RecordApi videoApi = module.provideReportInteractor();
    Preconditions.checkNotNull(videoApi, "Cannot return null from a non-@Nullable @Provides method");
    return videoApi;
  }

}
