/*
 * Dagger factory that builds a StudyPlanPresenter in two steps. It first constructs the presenter
 * with the BaseView from dependencyProvider, then runs membersInjector over the new instance. The
 * injected fields are therefore filled before get returns the presenter.
 */
package com.dalsaria.education.ui.study.plan;

import dagger.MembersInjector;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import com.dalsaria.mvparchitecture.presenter.BaseView;

public final class StudyPlanPresenterFactory implements Factory<StudyPlanPresenter> {
  private final MembersInjector<StudyPlanPresenter> membersInjector;

  private final Provider<BaseView> dependencyProvider;

  public StudyPlanPresenterFactory(
      MembersInjector<StudyPlanPresenter> membersInjector, Provider<BaseView> dependencyProvider) {
    this.membersInjector = membersInjector;
    this.dependencyProvider = dependencyProvider;
  }

  public static Factory<StudyPlanPresenter> create(
      MembersInjector<StudyPlanPresenter> membersInjector, Provider<BaseView> dependencyProvider) {
    return new StudyPlanPresenterFactory(membersInjector, dependencyProvider);
  }

  @Override
  public StudyPlanPresenter get() {
    // Construction has to come first because field injection needs an existing instance.
    // MembersInjectors.injectMembers hands back the same presenter once its fields are set.
    return MembersInjectors.injectMembers(membersInjector, new StudyPlanPresenter(dependencyProvider.get()));
  }
}
