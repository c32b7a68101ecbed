/*
 * Dagger members injector that fills WXEntryActivity.presenter from a Provider whenever
 * injectMembers is called with an activity.
 */
package com.dalsaria.education.wxapi;

import com.dalsaria.education.wxapi.login.WxLoginPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class WXEntryActivity_MembersInjector implements MembersInjector<WXEntryActivity> {
  private final Provider<WxLoginPresenter> presenterProvider;

  public WXEntryActivity_MembersInjector(Provider<WxLoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WXEntryActivity> create(
      Provider<WxLoginPresenter> presenterProvider) {
    return new WXEntryActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WXEntryActivity instance) {
    // A null activity fails at once with a message instead of later on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider again on each injection, so whether presenters are shared depends on that
    // provider.
    instance.presenter = presenterProvider.get();
  }
}
