/*
 * Sets SearchPresenter.interactor from the SearchApi provider, and throws NullPointerException for
 * a null presenter. SearchPresenterFactory runs it after construction, so interactor is usable
 * only once the constructor has returned.
 */
package com.dalsaria.education.ui.search;

import com.renvenia.provider.api.SearchApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchPresenterInjector implements MembersInjector<SearchPresenter> {
  private final Provider<SearchApi> repositoryProvider;

  public SearchPresenterInjector(Provider<SearchApi> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<SearchPresenter> create(Provider<SearchApi> repositoryProvider) {
    return new SearchPresenterInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(SearchPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.interactor = repositoryProvider.get();
  }
}
