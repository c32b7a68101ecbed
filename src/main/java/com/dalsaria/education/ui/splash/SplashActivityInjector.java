/*
 * The injection runs from the component inject call in SplashActivity.onCreate, so presenter is
 * set before bindTo is called on it. The activity gets whatever the provider returns on each call.
 */
package com.dalsaria.education.ui.splash;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets presenter on the activity from the provider; a null activity is rejected.
 */
public final class SplashActivityInjector implements MembersInjector<SplashActivity> {
  private final Provider<SplashPresenterImpl> presenterProvider;

  public SplashActivityInjector(Provider<SplashPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<SplashPresenterImpl> presenterProvider) {
    return new SplashActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

}
