/*
 * Dagger members injector that fills an AssessmentExerciseActivity's presenter field. On each
 * injection it asks presenterProvider for a presenter.
 */
package com.dalsaria.education.ui.exercise;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AssessmentExerciseActivityInjector implements MembersInjector<AssessmentExerciseActivity> {
	private final Provider<ExerciseMenuPresenter> presenterProvider;

	public AssessmentExerciseActivityInjector(
			Provider<ExerciseMenuPresenter> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	@Override
	public void injectMembers(AssessmentExerciseActivity instance) {
		// A null target fails fast with a NullPointerException before the provider is ever called.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// The activity receives whatever instance the provider returns on this call.
		instance.presenter = presenterProvider.get();

	}

	public static MembersInjector<AssessmentExerciseActivity> create(
			Provider<ExerciseMenuPresenter> presenterProvider) {
		return new AssessmentExerciseActivityInjector(presenterProvider);
	}


}
