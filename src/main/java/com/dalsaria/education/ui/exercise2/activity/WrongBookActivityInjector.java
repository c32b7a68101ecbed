/*
 * Dagger members injector that fills a WrongBookActivity's presenter field with a
 * WrongBookPresenter taken from the provider at each injection.
 */
package com.dalsaria.education.ui.exercise2.activity;

import com.dalsaria.education.ui.presenter.factory.WrongBookPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WrongBookActivityInjector implements MembersInjector<WrongBookActivity> {
	private final Provider<WrongBookPresenter> presenterProvider;

	public WrongBookActivityInjector(Provider<WrongBookPresenter> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	@Override
	public void injectMembers(WrongBookActivity instance) {
		// A null target fails fast with a NullPointerException before the provider is called.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// The activity receives whatever instance the provider returns on this call. Both history
		// activity injectors use the same presenter type.
		instance.presenter = presenterProvider.get();
	}

	public static MembersInjector<WrongBookActivity> create(Provider<WrongBookPresenter> presenterProvider) {
		return new WrongBookActivityInjector(presenterProvider);
	}

}
