/*
 * Sets RecordActivity.recordPresenter from the provider each time injectMembers runs, and throws
 * NullPointerException for a null activity. When RecordPresenterFactory is the provider, each
 * injection gets a newly built presenter.
 */
package com.dalsaria.education.ui.record;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordActivityInjector implements MembersInjector<RecordActivity> {
  private final Provider<RecordPresenterImpl> presenterProvider;

  public RecordActivityInjector(Provider<RecordPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RecordActivity> create(
      Provider<RecordPresenterImpl> presenterProvider) {
    return new RecordActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RecordActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.recordPresenter = presenterProvider.get();
  }
}
