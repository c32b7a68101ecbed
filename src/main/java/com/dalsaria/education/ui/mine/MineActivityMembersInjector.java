/*
 * Dagger members injector that sets MineActivity's presenter field from a MinePresenter provider
 * on each call and throws NullPointerException for a null activity.
 */
package com.dalsaria.education.ui.mine;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MineActivityMembersInjector implements MembersInjector<MineActivity> {
  private final Provider<MinePresenter> presenterProvider;

  public MineActivityMembersInjector(Provider<MinePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MineActivity> create(Provider<MinePresenter> presenterProvider) {
    return new MineActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MineActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
