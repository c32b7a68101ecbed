/*
 * Dagger members injector that fills two fields of MainPresenterImpl, one from a HomeApi provider
 * and one from an AccountApi provider. The field names on the presenter differ from the provider
 * names, so the pairing matters when the injector is changed.
 */
package com.dalsaria.education.ui.main;

import com.renvenia.provider.api.AccountApi;
import com.renvenia.provider.api.HomeApi;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MainPresenterMembersInjector implements MembersInjector<MainPresenterImpl> {
  private final Provider<HomeApi> apiProvider;

  private final Provider<AccountApi> cacheProvider;

  public MainPresenterMembersInjector(
      Provider<HomeApi> apiProvider,
      Provider<AccountApi> cacheProvider) {
    this.apiProvider = apiProvider;
    this.cacheProvider = cacheProvider;
  }

  public static MembersInjector<MainPresenterImpl> create(
      Provider<HomeApi> apiProvider,
      Provider<AccountApi> cacheProvider) {
    return new MainPresenterMembersInjector(apiProvider, cacheProvider);
  }

  @Override
  public void injectMembers(MainPresenterImpl instance) {
    // The null check comes first, so no provider get runs when the target is null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // apiProvider feeds interactor and cacheProvider feeds accountInfoInteractor.
    instance.interactor = apiProvider.get();
    instance.accountInfoInteractor = cacheProvider.get();
  }
}
