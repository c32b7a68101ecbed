/*
 * Builds a MinePresenter on each get() call: it constructs the presenter around a BaseView taken
 * from baseProvider, then hands the new instance to membersInjector to fill its injected fields
 * before returning it. Field injection therefore always happens after construction. create() is a
 * static shortcut for the constructor.
 */
package com.dalsaria.education.ui.mine;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dalsaria.mvparchitecture.presenter.BaseView;

public final class MinePresenterFactory implements Factory<MinePresenter> {
  private final MembersInjector<MinePresenter> membersInjector;
  private final Provider<BaseView> baseProvider;

  public MinePresenterFactory(
      MembersInjector<MinePresenter> membersInjector, Provider<BaseView> baseProvider) {
    this.membersInjector = membersInjector;
    this.baseProvider = baseProvider;
  }

  @Override
  public MinePresenter get() {
    MinePresenter instance = new MinePresenter(baseProvider.get());
    // The presenter must already exist here, because the members injector writes into its fields.
    MembersInjectors.injectMembers(membersInjector, instance);
    return instance;
  }

  public static Factory<MinePresenter> create(
      MembersInjector<MinePresenter> membersInjector, Provider<BaseView> baseProvider) {
    return new MinePresenterFactory(membersInjector, baseProvider);
  }
}
