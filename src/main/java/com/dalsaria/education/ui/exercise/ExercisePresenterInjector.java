/*
 * Dagger members injector that sets an ExerciseMenuPresenter's exerciseInteractor field to an
 * ExerciseMenuApi obtained from the provider.
 */
package com.dalsaria.education.ui.exercise;

import com.renvenia.provider.api.ExerciseMenuApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExercisePresenterInjector implements MembersInjector<ExerciseMenuPresenter> {
  private final Provider<ExerciseMenuApi> presenterProvider;

  public ExercisePresenterInjector(Provider<ExerciseMenuApi> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ExerciseMenuPresenter instance) {
    // A null target fails fast with a NullPointerException, and the provider is not called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // When a factory such as AssessmentPresenterFactory runs this, it does so after construction,
    // so the presenter's constructor cannot rely on this field.
    instance.exerciseInteractor = presenterProvider.get();
  }

  public static MembersInjector<ExerciseMenuPresenter> create(
      Provider<ExerciseMenuApi> presenterProvider) {
    return new ExercisePresenterInjector(presenterProvider);
  }
}
