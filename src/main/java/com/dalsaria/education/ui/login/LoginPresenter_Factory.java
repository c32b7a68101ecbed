/*
 * Dagger factory: each get call builds a new LoginPresenter with the view from the provider, runs
 * the members injector on it, and returns the injected instance.
 */
package com.dalsaria.education.ui.login;

import com.dalsaria.mvparchitecture.presenter.BaseView;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Builds the login presenter with the provided view, then injects its fields.
 */
public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> membersInjector;
  private final Provider<BaseView> viewProvider;

  public LoginPresenter_Factory(MembersInjector<LoginPresenter> membersInjector, Provider<BaseView> viewProvider) {
    this.membersInjector = membersInjector;
    this.viewProvider = viewProvider;
  }

  @Override
  public LoginPresenter get() {
    // The constructor runs first, including its LoginView cast, and only then is loginApi set, so
    // the constructor cannot use loginApi.
    return MembersInjectors.injectMembers(membersInjector, new LoginPresenter(viewProvider.get()));
  }

  public static Factory<LoginPresenter> create(MembersInjector<LoginPresenter> membersInjector, Provider<BaseView> viewProvider) {
    return new LoginPresenter_Factory(membersInjector, viewProvider);
  }
}
