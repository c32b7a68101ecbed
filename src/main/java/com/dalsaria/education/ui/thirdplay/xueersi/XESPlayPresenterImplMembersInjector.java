/*
 * Dagger members injector that assigns XESPlayPresenterImpl's package-visible repository field
 * from a Provider of PlayApi after the presenter has been constructed.
 */
package com.dalsaria.education.ui.thirdplay.xueersi;

import com.renvenia.provider.api.PlayApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XESPlayPresenterImplMembersInjector
        implements MembersInjector<XESPlayPresenterImpl> {

    private final Provider<PlayApi> repositoryProvider;


    public XESPlayPresenterImplMembersInjector(Provider<PlayApi> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<XESPlayPresenterImpl> create(
            Provider<PlayApi> repositoryProvider) {
        return new XESPlayPresenterImplMembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(XESPlayPresenterImpl instance) {
        if (instance == null) {
            // A null target fails at once with NullPointerException instead of being skipped.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fetched per call, so the presenter gets whatever instance the provider's scope supplies.
        instance.repository = repositoryProvider.get();
    }
}
