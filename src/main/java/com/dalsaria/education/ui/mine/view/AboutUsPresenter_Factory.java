/*
 * Dagger factory that builds an about presenter from a provided view and then runs member
 * injection on it.
 */
package com.dalsaria.education.ui.mine.view;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.dalsaria.mvparchitecture.presenter.BaseView;

import javax.inject.Provider;

public final class AboutUsPresenter_Factory implements Factory<AboutUsPresenter> {
  private final MembersInjector<AboutUsPresenter> membersInjector;

  /**
   * Supplies the view passed to the presenter constructor.
   */
  private final Provider<BaseView> provider;

  public AboutUsPresenter_Factory(
      MembersInjector<AboutUsPresenter> membersInjector, Provider<BaseView> provider) {
    this.membersInjector = membersInjector;
    this.provider = provider;
  }

  @Override
  public AboutUsPresenter get() {
    // Each get builds a new presenter, so callers do not share one, and injection fills dataSource
    // before the presenter is returned.
    return MembersInjectors.injectMembers(membersInjector, new AboutUsPresenter(provider.get()));
  }

  public static Factory<AboutUsPresenter> create(
      MembersInjector<AboutUsPresenter> membersInjector, Provider<BaseView> provider) {
    return new AboutUsPresenter_Factory(membersInjector, provider);
  }
}
