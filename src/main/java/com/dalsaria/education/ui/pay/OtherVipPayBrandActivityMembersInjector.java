/*
 * Sets the presenter field of an OtherVipPayBrandActivity to a VipPayPresenter from
 * payServiceProvider, refusing a null activity with NullPointerException.
 */
package com.dalsaria.education.ui.pay;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtherVipPayBrandActivityMembersInjector implements MembersInjector<OtherVipPayBrandActivity> {
  private final Provider<VipPayPresenter> payServiceProvider;

  public OtherVipPayBrandActivityMembersInjector(Provider<VipPayPresenter> payServiceProvider) {
    this.payServiceProvider = payServiceProvider;
  }

  public static MembersInjector<OtherVipPayBrandActivity> create(
      Provider<VipPayPresenter> payServiceProvider) {
    return new OtherVipPayBrandActivityMembersInjector(payServiceProvider);
  }

  @Override
  public void injectMembers(OtherVipPayBrandActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is read on each call rather than once at creation, so a second injection
    // replaces the earlier presenter.
    instance.presenter = payServiceProvider.get();
  }
}
