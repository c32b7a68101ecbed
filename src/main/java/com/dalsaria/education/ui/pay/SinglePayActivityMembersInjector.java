/*
 * Sets the presenter field of a SinglePayActivity to a VipPayPresenter from payServiceProvider,
 * and a null activity throws NullPointerException.
 */
package com.dalsaria.education.ui.pay;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SinglePayActivityMembersInjector implements MembersInjector<SinglePayActivity> {
  private final Provider<VipPayPresenter> payServiceProvider;

  public SinglePayActivityMembersInjector(Provider<VipPayPresenter> payServiceProvider) {
    this.payServiceProvider = payServiceProvider;
  }

  public static MembersInjector<SinglePayActivity> create(
      Provider<VipPayPresenter> payServiceProvider) {
    return new SinglePayActivityMembersInjector(payServiceProvider);
  }

  @Override
  public void injectMembers(SinglePayActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is consulted on every injection, so injecting again swaps in a fresh result
    // from it.
    instance.presenter = payServiceProvider.get();
  }
}
