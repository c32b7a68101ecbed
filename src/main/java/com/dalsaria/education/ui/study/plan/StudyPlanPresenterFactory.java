package com.dalsaria.education.ui.study.plan;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import com.dalsaria.mvparchitecture.presenter.BaseView;

/**
 * Builds presenters in two steps: construct with the view dependency, then hand the new instance
 * to the members injector for its fields.
 */
public final class StudyPlanPresenterFactory implements Factory<StudyPlanPresenter> {
  private final l.a<StudyPlanPresenter> membersInjector;

  private final o.a.a<BaseView> dependencyProvider;

  public StudyPlanPresenterFactory(
      l.a<StudyPlanPresenter> membersInjector, o.a.a<BaseView> dependencyProvider) {
    this.membersInjector = membersInjector;
    this.dependencyProvider = dependencyProvider;
  }

  public static Factory<StudyPlanPresenter> create(
      l.a<StudyPlanPresenter> membersInjector, o.a.a<BaseView> dependencyProvider) {
    return new StudyPlanPresenterFactory(membersInjector, dependencyProvider);
  }

  @Override
  public StudyPlanPresenter get() {
    // The constructor runs first, so the injected fields are still null while the constructor body
    // executes.
    return MembersInjectors.injectMembers(membersInjector, new StudyPlanPresenter(dependencyProvider.get()));
  }
}
