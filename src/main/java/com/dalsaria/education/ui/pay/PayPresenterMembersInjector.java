/*
 * Fills vipPayInteractor with a PayApi and loginInteractor with a UserApi on an existing
 * VipPayPresenter, reading both providers each time injectMembers runs.
 */
package com.dalsaria.education.ui.pay;

import com.renvenia.provider.api.PayApi;
import com.renvenia.provider.api.UserApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayPresenterMembersInjector implements MembersInjector<VipPayPresenter> {
  private final Provider<PayApi> paymentServiceProvider;

  private final Provider<UserApi> userServiceProvider;

  public PayPresenterMembersInjector(
      Provider<PayApi> paymentServiceProvider,
      Provider<UserApi> userServiceProvider) {
    this.paymentServiceProvider = paymentServiceProvider;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<VipPayPresenter> create(
      Provider<PayApi> paymentServiceProvider,
      Provider<UserApi> userServiceProvider) {
    return new PayPresenterMembersInjector(paymentServiceProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(VipPayPresenter instance) {
    // A null presenter is refused with NullPointerException before either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are overwritten on every call, so injecting the same presenter twice replaces
    // the earlier api objects.
    instance.vipPayInteractor = paymentServiceProvider.get();
    instance.loginInteractor = userServiceProvider.get();
  }
}
