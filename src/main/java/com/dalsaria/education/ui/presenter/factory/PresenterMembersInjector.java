/*
 * Field injector for WrongBookPresenter that sets wrongBookInteractor from the provider on every
 * call, rejecting a null target with a NullPointerException before the provider is touched.
 */
package com.dalsaria.education.ui.presenter.factory;

import com.renvenia.provider.api.WrongBookApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PresenterMembersInjector implements MembersInjector<WrongBookPresenter> {
    private final Provider<WrongBookApi> provider;

    public PresenterMembersInjector(Provider<WrongBookApi> provider) {
        this.provider = provider;
    }

    public static MembersInjector<WrongBookPresenter> create(Provider<WrongBookApi> provider) {
        return new PresenterMembersInjector(provider);
    }

    @Override
    public void injectMembers(WrongBookPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.wrongBookInteractor = this.provider.get();
    }
}
