package com.dalsaria.education.ui.splash;

import l.a;

/**
 * Sets presenter31 on the activity from the provider; a null activity is rejected.
 */
public final class SplashActivityInjector implements a<SplashActivity> {
  private final o.a.a<SplashPresenterImpl> presenterProvider;

  public SplashActivityInjector(o.a.a<SplashPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static a<SplashActivity> create(o.a.a<SplashPresenterImpl> presenterProvider) {
    return new SplashActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter31 = presenterProvider.get();
  }

}
