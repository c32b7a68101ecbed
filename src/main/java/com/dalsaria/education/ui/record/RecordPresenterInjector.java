/*
 * Sets recordInteractor on a RecordPresenterImpl from the RecordApi provider, and throws
 * NullPointerException for a null presenter. RecordPresenterFactory calls it right after
 * construction, so the field is available only once the constructor has returned.
 */
package com.dalsaria.education.ui.record;

import com.renvenia.provider.api.RecordApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordPresenterInjector implements MembersInjector<RecordPresenterImpl> {
  private final Provider<RecordApi> repositoryProvider;

  public RecordPresenterInjector(Provider<RecordApi> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<RecordPresenterImpl> create(
      Provider<RecordApi> repositoryProvider) {
    return new RecordPresenterInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(RecordPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.recordInteractor = repositoryProvider.get();
  }
}
