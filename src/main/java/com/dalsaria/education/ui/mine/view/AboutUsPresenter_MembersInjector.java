/*
 * Dagger members injector that sets the presenter's data source from a provider; the presenter
 * factory runs it right after construction.
 */
package com.dalsaria.education.ui.mine.view;

import com.renvenia.provider.api.RecordPlayApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutUsPresenter_MembersInjector implements MembersInjector<AboutUsPresenter> {
  private final Provider<RecordPlayApi> provider;

  public AboutUsPresenter_MembersInjector(Provider<RecordPlayApi> provider) {
    this.provider = provider;
  }

  public static MembersInjector<AboutUsPresenter> create(Provider<RecordPlayApi> provider) {
    return new AboutUsPresenter_MembersInjector(provider);
  }

  @Override
  public void injectMembers(AboutUsPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites dataSource on each call with whatever the provider returns.
    instance.dataSource = provider.get();
  }
}
