/*
 * Dagger factory that builds an AccountInfoPresenter from the BaseView supplied by
 * contextProvider, then runs the presenter members injector on it, which sets its interactor. No
 * instance is cached: each get call asks the view provider again and returns a new presenter.
 */
package com.dalsaria.education.ui.accountInfo;

import com.dalsaria.mvparchitecture.presenter.BaseView;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * 3.创建presenter并注入成员变量
 */

public final class AccountInfoPresenterFactory implements Factory<AccountInfoPresenter> {
  private final MembersInjector<AccountInfoPresenter> membersInjector;

  /**
   * Supplies the BaseView handed to the presenter constructor.
   */
  private final Provider<BaseView> contextProvider;

  public AccountInfoPresenterFactory(
      MembersInjector<AccountInfoPresenter> membersInjector, Provider<BaseView> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  /**
   * Static creation hook for generated component code; it only forwards both arguments to the
   * constructor.
   */
  public static Factory<AccountInfoPresenter> create(
      MembersInjector<AccountInfoPresenter> membersInjector, Provider<BaseView> contextProvider) {
    return new AccountInfoPresenterFactory(membersInjector, contextProvider);
  }

  @Override
  public AccountInfoPresenter get() {
    // The presenter is constructed with the BaseView first, and only then are its fields injected,
    // so the constructor cannot use the injected api.
    AccountInfoPresenter presenter = new AccountInfoPresenter(contextProvider.get());
    MembersInjectors.injectMembers(membersInjector, presenter);
    return presenter;
  }
}
