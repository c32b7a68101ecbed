/*
 * Dagger members injector that holds a UserApi provider; create builds one, and injectMembers
 * fills one presenter's loginApi from it.
 */
package com.dalsaria.education.ui.login;

import com.renvenia.provider.api.UserApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the login presenter's loginApi field; a null instance is rejected.
 */
public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<UserApi> loginApiProvider;

  public LoginPresenter_MembersInjector(Provider<UserApi> loginApiProvider) {
    this.loginApiProvider = loginApiProvider;
  }

  public static MembersInjector<LoginPresenter> create(Provider<UserApi> loginApiProvider) {
    return new LoginPresenter_MembersInjector(loginApiProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Until this runs, reading loginApi throws UninitializedPropertyAccessException, because the
    // field is lateinit.
    instance.loginApi = loginApiProvider.get();
  }
}
