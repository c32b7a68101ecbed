/*
 * Dagger members injector that sets an ExerciseResultPresenter's evaluatedInteractor field to an
 * ExerciseApi obtained from the provider.
 */
package com.dalsaria.education.ui.exercise.presenter;

import com.renvenia.provider.api.ExerciseApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExerciseCompletedPresenterInjector implements MembersInjector<ExerciseResultPresenter> {
	private final Provider<ExerciseApi> presenterProvider;

	public ExerciseCompletedPresenterInjector(Provider<ExerciseApi> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	@Override
	public void injectMembers(ExerciseResultPresenter instance) {
		// A null target fails fast with a NullPointerException, and the provider is not called.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// When a factory such as ExerciseCompletedPresenterFactory runs this, it does so after
		// construction, so the presenter's constructor cannot rely on this field.
		instance.evaluatedInteractor = presenterProvider.get();
	}

	public static MembersInjector<ExerciseResultPresenter> create(
			Provider<ExerciseApi> presenterProvider) {
		return new ExerciseCompletedPresenterInjector(presenterProvider);
	}
}
