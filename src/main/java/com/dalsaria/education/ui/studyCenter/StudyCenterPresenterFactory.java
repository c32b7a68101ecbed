/*
 * Dagger factory for StudyCenterPresenter. Each get builds a new presenter from the view supplied
 * by baseProvider, then runs the members injector on it.
 */
package com.dalsaria.education.ui.studyCenter;

import com.dalsaria.mvparchitecture.presenter.BaseView;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class StudyCenterPresenterFactory implements Factory<StudyCenterPresenter> {
  private final MembersInjector<StudyCenterPresenter> membersInjector;

  private final Provider<BaseView> baseProvider;

  public StudyCenterPresenterFactory(MembersInjector<StudyCenterPresenter> membersInjector,
      Provider<BaseView> baseProvider) {
    this.membersInjector = membersInjector;
    this.baseProvider = baseProvider;
  }

  public static Factory<StudyCenterPresenter> create(
      MembersInjector<StudyCenterPresenter> membersInjector, Provider<BaseView> baseProvider) {
    return new StudyCenterPresenterFactory(membersInjector, baseProvider);
  }

  @Override
  public StudyCenterPresenter get() {
    // Order matters: the view is passed to the constructor first, and injected fields such as the
    // data model are set only afterwards, so the constructor cannot use them.
    StudyCenterPresenter presenter = new StudyCenterPresenter(baseProvider.get());
    MembersInjectors.injectMembers(membersInjector, presenter);
    return presenter;
  }
}
