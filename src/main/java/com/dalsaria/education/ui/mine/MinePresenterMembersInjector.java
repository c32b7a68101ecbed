/*
 * Fills a constructed MinePresenter's recordUseCase field with a RecordPlayApi taken from
 * repositoryProvider each time injectMembers runs.
 */
package com.dalsaria.education.ui.mine;

import com.renvenia.provider.api.RecordPlayApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MinePresenterMembersInjector implements MembersInjector<MinePresenter> {
  private final Provider<RecordPlayApi> repositoryProvider;

  public MinePresenterMembersInjector(Provider<RecordPlayApi> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MinePresenter> create(
      Provider<RecordPlayApi> repositoryProvider) {
    return new MinePresenterMembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(MinePresenter instance) {
    // A null instance fails with NullPointerException before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.recordUseCase = repositoryProvider.get();
  }
}
