package com.dalsaria.education.ui.splash;

import com.renvenia.provider.api.HomeApi2;

import l.a;

/**
 * Sets the presenter's dataService field after construction; a null instance is rejected.
 */
public final class SplashPresenterInjector implements a<SplashPresenterImpl> {
  private final o.a.a<HomeApi2> dataServiceProvider;

  public SplashPresenterInjector(o.a.a<HomeApi2> dataServiceProvider) {
    this.dataServiceProvider = dataServiceProvider;
  }

  public static a<SplashPresenterImpl> create(o.a.a<HomeApi2> dataServiceProvider) {
    return new SplashPresenterInjector(dataServiceProvider);
  }

  @Override
  public void injectMembers(SplashPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataService = dataServiceProvider.get();
  }

}
