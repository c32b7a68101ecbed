/*
 * Sets the presenter field of an OtherVipPayActivity to a VipPayPresenter from payServiceProvider;
 * a null activity throws NullPointerException before the provider is used.
 */
package com.dalsaria.education.ui.pay;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtherVipPayActivityMembersInjector implements MembersInjector<OtherVipPayActivity> {
  private final Provider<VipPayPresenter> payServiceProvider;

  public OtherVipPayActivityMembersInjector(Provider<VipPayPresenter> payServiceProvider) {
    this.payServiceProvider = payServiceProvider;
  }

  public static MembersInjector<OtherVipPayActivity> create(
      Provider<VipPayPresenter> payServiceProvider) {
    return new OtherVipPayActivityMembersInjector(payServiceProvider);
  }

  @Override
  public void injectMembers(OtherVipPayActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls the provider again, so a repeated injection overwrites the presenter
    // already held by the activity.
    instance.presenter = payServiceProvider.get();
  }
}
