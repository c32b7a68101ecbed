/*
 * Dagger members injector that fills a WrongBookHistoryActivity2's presenter field with a
 * WrongBookPresenter taken from the provider at each injection.
 */
package com.dalsaria.education.ui.exercise2.activity;

import com.dalsaria.education.ui.presenter.factory.WrongBookPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WrongBookHistoryActivity2Injector implements MembersInjector<WrongBookHistoryActivity2> {
	private final Provider<WrongBookPresenter> presenterProvider;

	public WrongBookHistoryActivity2Injector(Provider<WrongBookPresenter> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	@Override
	public void injectMembers(WrongBookHistoryActivity2 instance) {
		// A null target fails fast with a NullPointerException before the provider is called.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// The activity receives whatever instance the provider returns on this call.
		// WrongBookActivityInjector supplies the same presenter type.
		instance.presenter = presenterProvider.get();
	}

	public static MembersInjector<WrongBookHistoryActivity2> create(Provider<WrongBookPresenter> presenterProvider) {
		return new WrongBookHistoryActivity2Injector(presenterProvider);
	}
}
