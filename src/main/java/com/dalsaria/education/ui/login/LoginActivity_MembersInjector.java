/*
 * Dagger members injector for LoginActivity: create wraps the presenter provider, and each
 * injectMembers call puts one presenter from it into the activity's field.
 */
package com.dalsaria.education.ui.login;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the presenter field of a LoginActivity; a null activity is rejected.
 */
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  public LoginActivity_MembersInjector(Provider<LoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<LoginPresenter> presenterProvider) {
    return new LoginActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One provider call per injection, so each injected activity gets whatever the binding gives
    // at that moment.
    instance.presenter = presenterProvider.get();
  }
}
