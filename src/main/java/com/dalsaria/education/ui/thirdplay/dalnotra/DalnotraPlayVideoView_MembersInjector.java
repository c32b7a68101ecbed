/*
 * Follows the Dagger MembersInjector pattern. create wraps a presenter provider, and both
 * injectMembers and the static injectPresenter assign the provider's value to the view's presenter
 * field.
 */
package com.dalsaria.education.ui.thirdplay.dalnotra;

import com.dalsaria.education.ui.thirdplay.xueersi.XESPlayPresenterImpl;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the injected presenter field on DalnotraPlayVideoView. A new provider value is fetched on each
 * injection.
 */
public final class DalnotraPlayVideoView_MembersInjector implements MembersInjector<DalnotraPlayVideoView> {
  private final Provider<XESPlayPresenterImpl> presenterProvider;

  public DalnotraPlayVideoView_MembersInjector(Provider<XESPlayPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DalnotraPlayVideoView> create(
      Provider<XESPlayPresenterImpl> presenterProvider) {
    return new DalnotraPlayVideoView_MembersInjector(presenterProvider);
  }

  /**
   * Static variant that takes the provider directly and skips the null check. A null instance
   * therefore fails on the field write rather than with the explicit message.
   */
  public static void injectPresenter(
      DalnotraPlayVideoView instance, Provider<XESPlayPresenterImpl> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  @Override
  public void injectMembers(DalnotraPlayVideoView instance) {
    // Rejects a null target with a clear message before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
