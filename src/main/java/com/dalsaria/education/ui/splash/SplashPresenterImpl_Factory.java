/*
 * Builds a SplashPresenterImpl for the component: get constructs it with the view from
 * viewProvider, then runs member injection on it. This order sets dataService before any caller
 * can start a request.
 */
package com.dalsaria.education.ui.splash;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.dalsaria.mvparchitecture.presenter.BaseView;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SplashPresenterImpl_Factory implements Factory<SplashPresenterImpl> {
  private final MembersInjector<SplashPresenterImpl> membersInjectorProvider;
  private final Provider<BaseView> viewProvider;

  public SplashPresenterImpl_Factory(MembersInjector<SplashPresenterImpl> membersInjectorProvider, Provider<BaseView> viewProvider) {
    this.membersInjectorProvider = membersInjectorProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public SplashPresenterImpl get() {
    return MembersInjectors.injectMembers(membersInjectorProvider, new SplashPresenterImpl(viewProvider.get()));
  }

  public static Factory<SplashPresenterImpl> create(MembersInjector<SplashPresenterImpl> membersInjectorProvider, Provider<BaseView> viewProvider) {
    return new SplashPresenterImpl_Factory(membersInjectorProvider, viewProvider);
  }
}
