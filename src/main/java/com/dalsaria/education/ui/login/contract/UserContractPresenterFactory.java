/*
 * Dagger factory for UserContractPresenter: get builds the presenter with a BaseView taken from
 * contextProvider, then passes it through membersInjector so its injected fields are set before it
 * is handed out.
 */
package com.dalsaria.education.ui.login.contract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;
import com.dalsaria.mvparchitecture.presenter.BaseView;

public final class UserContractPresenterFactory implements Factory<UserContractPresenter> {
  private final MembersInjector<UserContractPresenter> membersInjector;

  private final Provider<BaseView> contextProvider;

  public UserContractPresenterFactory(
      MembersInjector<UserContractPresenter> membersInjector,
      Provider<BaseView> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserContractPresenter get() {
    // Construction comes before field injection, so the presenter's constructor cannot use any
    // injected field; every get call builds a new presenter.
    return MembersInjectors.injectMembers(membersInjector, new UserContractPresenter(contextProvider.get()));
  }

  public static Factory<UserContractPresenter> create(
      MembersInjector<UserContractPresenter> membersInjector,
      Provider<BaseView> contextProvider) {
    return new UserContractPresenterFactory(membersInjector, contextProvider);
  }
}
