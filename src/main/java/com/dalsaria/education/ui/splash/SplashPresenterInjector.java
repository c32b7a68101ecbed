/*
 * Member injector for the presenter. It stores the HomeApi2 from the provider into dataService,
 * and the factory calls it right after construction. A null presenter is rejected.
 */
package com.dalsaria.education.ui.splash;

import com.renvenia.provider.api.HomeApi2;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SplashPresenterInjector implements MembersInjector<SplashPresenterImpl> {
  private final Provider<HomeApi2> dataServiceProvider;

  public SplashPresenterInjector(Provider<HomeApi2> dataServiceProvider) {
    this.dataServiceProvider = dataServiceProvider;
  }

  public static MembersInjector<SplashPresenterImpl> create(Provider<HomeApi2> dataServiceProvider) {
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
