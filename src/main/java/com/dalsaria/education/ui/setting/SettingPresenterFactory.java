/*
 * Builds a SettingPresenter on every get. It takes the view from the provider, constructs the
 * presenter with it, and then runs the members injector, which returns that same instance. Fields
 * filled by SettingPresenterInjector are therefore unset during construction.
 */
package com.dalsaria.education.ui.setting;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.dalsaria.mvparchitecture.presenter.BaseView;

import javax.inject.Provider;

public final class SettingPresenterFactory implements Factory<SettingPresenter> {
  private final MembersInjector<SettingPresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  public SettingPresenterFactory(
      MembersInjector<SettingPresenter> membersInjector, Provider<BaseView> viewProvider) {
    this.membersInjector = membersInjector;
    this.viewProvider = viewProvider;
  }

  @Override
  public SettingPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new SettingPresenter(viewProvider.get()));
  }

  public static Factory<SettingPresenter> create(
      MembersInjector<SettingPresenter> membersInjector, Provider<BaseView> viewProvider) {
    return new SettingPresenterFactory(membersInjector, viewProvider);
  }
}
