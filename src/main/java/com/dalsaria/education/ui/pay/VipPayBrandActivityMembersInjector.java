/*
 * Sets the presenter field of a VipPayBrandActivity to a VipPayPresenter from payServiceProvider,
 * rejecting a null activity with NullPointerException.
 */
package com.dalsaria.education.ui.pay;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VipPayBrandActivityMembersInjector implements MembersInjector<VipPayBrandActivity> {
  private final Provider<VipPayPresenter> payServiceProvider;

  public VipPayBrandActivityMembersInjector(Provider<VipPayPresenter> payServiceProvider) {
    this.payServiceProvider = payServiceProvider;
  }

  public static MembersInjector<VipPayBrandActivity> create(
      Provider<VipPayPresenter> payServiceProvider) {
    return new VipPayBrandActivityMembersInjector(payServiceProvider);
  }

  @Override
  public void injectMembers(VipPayBrandActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked each time injectMembers runs, so injecting the same activity twice
    // replaces its presenter.
    instance.presenter = payServiceProvider.get();
  }
}
