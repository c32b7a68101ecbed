/*
 * Sets the presenter field of an existing MyCourseActivity from presenterProvider, and a null
 * activity throws NullPointerException.
 */
package com.dalsaria.education.ui.mycourse;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCourseActivityMembersInjector implements MembersInjector<MyCourseActivity> {
  private final Provider<MyCoursePresenter> presenterProvider;

  public MyCourseActivityMembersInjector(Provider<MyCoursePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyCourseActivity> create(
      Provider<MyCoursePresenter> presenterProvider) {
    return new MyCourseActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyCourseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is read from the provider at injection time, not when this injector was
    // created.
    instance.presenter = presenterProvider.get();
  }
}
