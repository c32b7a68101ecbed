/*
 * Builds a SearchPresenter on every get. It takes the view from the provider, constructs the
 * presenter with it, and then runs the members injector, which returns that same instance. Fields
 * filled by SearchPresenterInjector are therefore unset during construction.
 */
package com.dalsaria.education.ui.search;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.dalsaria.mvparchitecture.presenter.BaseView;

import javax.inject.Provider;

public final class SearchPresenterFactory implements Factory<SearchPresenter> {
  private final MembersInjector<SearchPresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  public SearchPresenterFactory(
      MembersInjector<SearchPresenter> membersInjector, Provider<BaseView> viewProvider) {
    this.membersInjector = membersInjector;
    this.viewProvider = viewProvider;
  }

  @Override
  public SearchPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new SearchPresenter(viewProvider.get()));
  }

  public static Factory<SearchPresenter> create(
      MembersInjector<SearchPresenter> membersInjector, Provider<BaseView> viewProvider) {
    return new SearchPresenterFactory(membersInjector, viewProvider);
  }
}
