/*
 * Dagger factory that builds an ExerciseResultPresenter. Each call to get constructs a new
 * presenter from the BaseView supplied by contextProvider, then passes it to the members injector
 * to fill its injected fields.
 */
package com.dalsaria.education.ui.exercise.presenter;

import com.dalsaria.mvparchitecture.presenter.BaseView;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ExerciseCompletedPresenterFactory implements dagger.internal.Factory<ExerciseResultPresenter> {
  private final MembersInjector<ExerciseResultPresenter> membersInjector;

  private final Provider<BaseView> contextProvider;

  public ExerciseCompletedPresenterFactory(
      MembersInjector<ExerciseResultPresenter> membersInjector, 
      Provider<BaseView> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public ExerciseResultPresenter get() {
	  // The constructor runs before injection because injection needs an existing instance. Fields
	  // such as evaluatedInteractor, set by a members injector like
	  // ExerciseCompletedPresenterInjector, are therefore still unset inside the constructor.
	  ExerciseResultPresenter instance = new ExerciseResultPresenter(contextProvider.get());
    MembersInjectors.injectMembers(membersInjector, instance);
    return instance;
  }

  /**
   * Static entry point that does the same as the constructor with the same two providers.
   */
  public static dagger.internal.Factory<ExerciseResultPresenter> create(
      MembersInjector<ExerciseResultPresenter> membersInjector, 
			Provider<BaseView> contextProvider) {
    return new ExerciseCompletedPresenterFactory(membersInjector, contextProvider);
  }
}
