/*
 * Dagger members injector that fills the activity's presenter field from a provider; create is the
 * static factory that builds it.
 */
package com.dalsaria.education.ui.studyCenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class StudyCenterActivityMembersInjector implements MembersInjector<StudyCenterActivity> {
  private final Provider<StudyCenterPresenter> presenterProvider;

  public StudyCenterActivityMembersInjector(Provider<StudyCenterPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StudyCenterActivity> create(
      Provider<StudyCenterPresenter> presenterProvider) {
    return new StudyCenterActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StudyCenterActivity instance) {
    // A null instance fails with NullPointerException before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is called on every injection; whether the same presenter comes back depends on
    // that provider's scope.
    instance.presenter = presenterProvider.get();
  }
}
