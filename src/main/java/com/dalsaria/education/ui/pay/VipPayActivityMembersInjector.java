/*
 * Sets the presenter field of a VipPayActivity to a VipPayPresenter from payServiceProvider, and a
 * null activity throws NullPointerException.
 */
package com.dalsaria.education.ui.pay;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VipPayActivityMembersInjector implements MembersInjector<VipPayActivity> {
  private final Provider<VipPayPresenter> payServiceProvider;

  public VipPayActivityMembersInjector(Provider<VipPayPresenter> payServiceProvider) {
    this.payServiceProvider = payServiceProvider;
  }

  public static MembersInjector<VipPayActivity> create(
      Provider<VipPayPresenter> payServiceProvider) {
    return new VipPayActivityMembersInjector(payServiceProvider);
  }

  @Override
  public void injectMembers(VipPayActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter comes from the provider at injection time, and a repeat injection overwrites
    // it.
    instance.presenter = payServiceProvider.get();
  }
}
