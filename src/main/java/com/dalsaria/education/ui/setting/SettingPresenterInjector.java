/*
 * Sets SettingPresenter.interactor from the SettingApi provider, and throws NullPointerException
 * for a null presenter. SettingPresenterFactory runs it after construction, so interactor is
 * usable only once the constructor has returned.
 */
package com.dalsaria.education.ui.setting;

import com.renvenia.provider.api.SettingApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingPresenterInjector implements MembersInjector<SettingPresenter> {
  private final Provider<SettingApi> repositoryProvider;

  public SettingPresenterInjector(Provider<SettingApi> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<SettingPresenter> create(
      Provider<SettingApi> repositoryProvider) {
    return new SettingPresenterInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(SettingPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.interactor = repositoryProvider.get();
  }
}
