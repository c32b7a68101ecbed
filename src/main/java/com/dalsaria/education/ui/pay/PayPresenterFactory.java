/*
 * Produces a new VipPayPresenter on each get(), constructing it with the BaseView from
 * contextProvider and then letting membersInjector fill its fields.
 */
package com.dalsaria.education.ui.pay;

import com.dalsaria.mvparchitecture.presenter.BaseView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PayPresenterFactory implements Factory<VipPayPresenter> {
  private final MembersInjector<VipPayPresenter> membersInjector;

  private final Provider<BaseView> contextProvider;

  public PayPresenterFactory(MembersInjector<VipPayPresenter> membersInjector, Provider<BaseView> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public VipPayPresenter get() {
    // Injection follows construction because it writes fields of the new instance, which is then
    // returned.
    return MembersInjectors.injectMembers(membersInjector, new VipPayPresenter(contextProvider.get()));
  }

  /**
   * Static entry point that only wraps both arguments in a new factory.
   */
  public static Factory<VipPayPresenter> create(MembersInjector<VipPayPresenter> membersInjector, Provider<BaseView> contextProvider) {    return new PayPresenterFactory(membersInjector, contextProvider);
  }
}
