/*
 * Sets the presenter field of an OtherSinglePayActivity to a VipPayPresenter taken from
 * payServiceProvider, throwing NullPointerException for a null activity.
 */
package com.dalsaria.education.ui.pay;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtherSinglePayActivityMembersInjector implements MembersInjector<OtherSinglePayActivity> {
  private final Provider<VipPayPresenter> payServiceProvider;

  public OtherSinglePayActivityMembersInjector(Provider<VipPayPresenter> payServiceProvider) {
    this.payServiceProvider = payServiceProvider;
  }

  public static MembersInjector<OtherSinglePayActivity> create(
      Provider<VipPayPresenter> payServiceProvider) {
    return new OtherSinglePayActivityMembersInjector(payServiceProvider);
  }

  @Override
  public void injectMembers(OtherSinglePayActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so injecting the same activity again replaces its
    // presenter with whatever the provider returns then.
    instance.presenter = payServiceProvider.get();
  }
}
