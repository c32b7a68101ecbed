/*
 * Dagger factory that builds an ExerciseMenuPresenter. Each call to get constructs a new presenter
 * from a BaseView supplied by contextProvider, then passes it to the members injector to fill its
 * injected fields.
 */
package com.dalsaria.education.ui.exercise;

import com.dalsaria.mvparchitecture.presenter.BaseView;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AssessmentPresenterFactory implements dagger.internal.Factory<ExerciseMenuPresenter> {
  private final MembersInjector<ExerciseMenuPresenter> membersInjector;

  private final Provider<BaseView> contextProvider;

  public AssessmentPresenterFactory(
      MembersInjector<ExerciseMenuPresenter> membersInjector, 
      Provider<BaseView> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public ExerciseMenuPresenter get() {
    // Construction must come first because injection needs an existing instance. As a result,
    // fields set by the members injector are still unset while the constructor runs.
    ExerciseMenuPresenter instance = new ExerciseMenuPresenter(contextProvider.get());
    MembersInjectors.injectMembers(membersInjector, instance);
    return instance;
  }

  /**
   * Static entry point that does the same as calling the constructor with the same two providers.
   */
  public static dagger.internal.Factory<ExerciseMenuPresenter> create(
      MembersInjector<ExerciseMenuPresenter> membersInjector, 
      Provider<BaseView> contextProvider) {
    return new AssessmentPresenterFactory(membersInjector, contextProvider);
  }
}
