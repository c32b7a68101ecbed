/*
 * Dagger members injector that fills a ToEvaluatedActivity's presenter field with an
 * ExerciseResultPresenter. This is the same presenter type that ExerciseCompletedActivityInjector
 * supplies.
 */
package com.dalsaria.education.ui.exercise2.activity;

import com.dalsaria.education.ui.exercise.presenter.ExerciseResultPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ToEvaluatedActivityInjector implements MembersInjector<ToEvaluatedActivity> {
	private final Provider<ExerciseResultPresenter> presenterProvider;

	public ToEvaluatedActivityInjector(Provider<ExerciseResultPresenter> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	@Override
	public void injectMembers(ToEvaluatedActivity instance) {
		// A null target fails fast with a NullPointerException before the provider is called.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// The activity receives whatever instance the provider returns on this call.
		instance.presenter = presenterProvider.get();
	}

	public static MembersInjector<ToEvaluatedActivity> create(Provider<ExerciseResultPresenter> presenterProvider) {
		return new ToEvaluatedActivityInjector(presenterProvider);
	}
}
