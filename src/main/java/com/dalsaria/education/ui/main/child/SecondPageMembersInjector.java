package com.dalsaria.education.ui.main.child;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for MainGradeSelectDialog that sets its presenter field from a
 * MainGradeSelectPresenter provider and throws NullPointerException for a null dialog.
 */
public final class SecondPageMembersInjector implements MembersInjector<MainGradeSelectDialog> {
  private final Provider<MainGradeSelectPresenter> presenterProvider;

  public SecondPageMembersInjector(Provider<MainGradeSelectPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainGradeSelectDialog> create(Provider<MainGradeSelectPresenter> presenterProvider) {
    return new SecondPageMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainGradeSelectDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
