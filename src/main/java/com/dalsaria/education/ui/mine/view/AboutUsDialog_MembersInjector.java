/*
 * Dagger members injector for the about dialog: it holds a presenter provider and writes a fresh
 * value into the dialog's package-private presenter field.
 */
package com.dalsaria.education.ui.mine.view;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets AboutUsDialog.presenter from the provider.
 */
public final class AboutUsDialog_MembersInjector implements MembersInjector<AboutUsDialog> {
  /**
   * Asked once for each injectMembers call.
   */
  private final Provider<AboutUsPresenter> presenterProvider;

  public AboutUsDialog_MembersInjector(Provider<AboutUsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AboutUsDialog> create(Provider<AboutUsPresenter> presenterProvider) {
    return new AboutUsDialog_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AboutUsDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Replaces any presenter already set, so injecting twice swaps in a new instance.
    instance.presenter = presenterProvider.get();
  }
}
