/*
 * Dagger members injector for MyWrongBookActivity: it holds a presenter provider and, on each
 * injectMembers call, assigns the provider's current presenter to the activity's presenter field.
 */
package com.dalsaria.education.ui.home.wrongbook.activity;

import com.dalsaria.education.ui.presenter.factory.WrongBookPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the wrong-book presenter field of the wrong book grid.
 */
public final class MyWrongBookActivity_MembersInjector implements MembersInjector<MyWrongBookActivity> {
	private final Provider<WrongBookPresenter> presenterProvider;

	public MyWrongBookActivity_MembersInjector(Provider<WrongBookPresenter> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	@Override
	public void injectMembers(MyWrongBookActivity instance) {
		// The check runs before the provider is asked, so a null instance creates no presenter.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Each call asks the provider again; whether that gives a new presenter or a shared one
		// depends on the provider's binding.
		instance.presenter = presenterProvider.get();
	}

	public static MembersInjector<MyWrongBookActivity> create(Provider<WrongBookPresenter> presenterProvider) {
		return new MyWrongBookActivity_MembersInjector(presenterProvider);
	}
}
