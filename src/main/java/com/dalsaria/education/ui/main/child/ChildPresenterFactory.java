/*
 * Dagger factory for MainGradeSelectPresenter: get constructs it with the BaseView from
 * contextProvider and then passes it through membersInjector, so the presenter is fully injected
 * when returned.
 */
package com.dalsaria.education.ui.main.child;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;
import com.dalsaria.mvparchitecture.presenter.BaseView;

public final class ChildPresenterFactory implements Factory<MainGradeSelectPresenter> {
  private final MembersInjector<MainGradeSelectPresenter> membersInjector;

  private final Provider<BaseView> contextProvider;

  public ChildPresenterFactory(
      MembersInjector<MainGradeSelectPresenter> membersInjector,
      Provider<BaseView> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public MainGradeSelectPresenter get() {
    // A new presenter comes from each call, and its constructor runs before injection, so it
    // cannot use its injected fields.
    return MembersInjectors.injectMembers(membersInjector, new MainGradeSelectPresenter(contextProvider.get()));
  }

  public static Factory<MainGradeSelectPresenter> create(
      MembersInjector<MainGradeSelectPresenter> membersInjector,
      Provider<BaseView> contextProvider) {
    return new ChildPresenterFactory(membersInjector, contextProvider);
  }
}
