/*
 * Dagger members injector that fills a WrongBookHistoryActivity's presenter field with a
 * WrongBookPresenter taken from the provider at each injection.
 */
package com.dalsaria.education.ui.exercise2.activity;

import com.dalsaria.education.ui.presenter.factory.WrongBookPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WrongBookHistoryActivityInjector implements MembersInjector<WrongBookHistoryActivity> {
	private final Provider<WrongBookPresenter> presenterProvider;

	public WrongBookHistoryActivityInjector(Provider<WrongBookPresenter> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	@Override
	public void injectMembers(WrongBookHistoryActivity instance) {
		// A null target fails fast with a NullPointerException before the provider is called.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// The activity receives whatever instance the provider returns on this call.
		// WrongBookHistoryActivity2Injector supplies the same presenter type.
		instance.presenter = presenterProvider.get();
	}

	public static MembersInjector<WrongBookHistoryActivity> create(Provider<WrongBookPresenter> presenterProvider) {
		return new WrongBookHistoryActivityInjector(presenterProvider);
	}
}
