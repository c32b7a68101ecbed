/*
 * Dagger members injector that sets the interactor field of MainGradeSelectPresenter from a
 * HomeApi provider held as repositoryProvider, asking that provider again on each call and
 * rejecting a null target.
 */
package com.dalsaria.education.ui.main.child;

import com.renvenia.provider.api.HomeApi;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChildPresenterMembersInjector implements MembersInjector<MainGradeSelectPresenter> {
  private final Provider<HomeApi> repositoryProvider;

  public ChildPresenterMembersInjector(Provider<HomeApi> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MainGradeSelectPresenter> create(Provider<HomeApi> repositoryProvider) {
    return new ChildPresenterMembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(MainGradeSelectPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.interactor = repositoryProvider.get();
  }
}
