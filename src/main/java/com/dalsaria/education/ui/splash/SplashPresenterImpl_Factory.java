package com.dalsaria.education.ui.splash;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.dalsaria.mvparchitecture.presenter.BaseView;

import l.a;

/**
 * Builds the presenter with the provided view, then injects its fields through the members
 * injector.
 */
public final class SplashPresenterImpl_Factory implements Factory<SplashPresenterImpl> {
  private final a<SplashPresenterImpl> membersInjectorProvider;
  private final o.a.a<BaseView> viewProvider;

  public SplashPresenterImpl_Factory(a<SplashPresenterImpl> membersInjectorProvider, o.a.a<BaseView> viewProvider) {
    this.membersInjectorProvider = membersInjectorProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public SplashPresenterImpl get() {
    return MembersInjectors.injectMembers(membersInjectorProvider, new SplashPresenterImpl(viewProvider.get()));
  }

  public static Factory<SplashPresenterImpl> create(a<SplashPresenterImpl> membersInjectorProvider, o.a.a<BaseView> viewProvider) {
    return new SplashPresenterImpl_Factory(membersInjectorProvider, viewProvider);
  }
}
