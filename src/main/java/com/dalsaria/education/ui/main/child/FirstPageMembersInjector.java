package com.dalsaria.education.ui.main.child;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for GradeGuideDialog that sets its presenter field from a
 * MainGradeSelectPresenter provider, asking the provider on each call.
 */
public final class FirstPageMembersInjector implements MembersInjector<GradeGuideDialog> {
  private final Provider<MainGradeSelectPresenter> presenterProvider;

  public FirstPageMembersInjector(Provider<MainGradeSelectPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GradeGuideDialog> create(Provider<MainGradeSelectPresenter> presenterProvider) {
    return new FirstPageMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GradeGuideDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether this dialog shares a presenter with the other dialog depends only on the provider
    // passed to create.
    instance.presenter = presenterProvider.get();
  }
}
