/*
 * Dagger members injector that fills an ExerciseCompletedActivity's presenter field with an
 * ExerciseResultPresenter. On each injection it asks presenterProvider for one.
 */
package com.dalsaria.education.ui.exercise.exercisecompleted;

import com.dalsaria.education.ui.exercise.presenter.ExerciseResultPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExerciseCompletedActivityInjector implements MembersInjector<ExerciseCompletedActivity> {
	private final Provider<ExerciseResultPresenter> presenterProvider;

	public ExerciseCompletedActivityInjector(
			Provider<ExerciseResultPresenter> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	@Override
	public void injectMembers(ExerciseCompletedActivity instance) {
		// A null target fails fast with a NullPointerException before the provider is asked for
		// anything.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// The activity keeps whatever instance the provider hands back on this call.
		// ToEvaluatedActivityInjector uses the same presenter type.
		instance.presenter = presenterProvider.get();
	}

	public static MembersInjector<ExerciseCompletedActivity> create(
			Provider<ExerciseResultPresenter> presenterProvider) {
		return new ExerciseCompletedActivityInjector(presenterProvider);
	}



}
