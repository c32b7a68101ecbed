/*
 * Dagger members injector that fills the presenter field of an already constructed
 * XesVideoPlayerView from a Provider of XESPlayPresenterImpl; create just wraps the constructor.
 */
package com.dalsaria.education.ui.thirdplay.xueersi;

import com.dalsaria.education.ui.thirdplay.xueersi.XESPlayPresenterImpl;
import com.dalsaria.education.ui.thirdplay.xueersi.XesVideoPlayerView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresenterMembersInjector implements MembersInjector<XesVideoPlayerView> {

    public PresenterMembersInjector(Provider<XESPlayPresenterImpl> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<XesVideoPlayerView> create(
            Provider<XESPlayPresenterImpl> presenterProvider) {
        return new PresenterMembersInjector(presenterProvider);
    }


    private final Provider<XESPlayPresenterImpl> presenterProvider;


    @Override
    public void injectMembers(XesVideoPlayerView instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider again, so whether views share one presenter depends on the
        // provider's scope; a null view is rejected above before any lookup.
        instance.presenter = presenterProvider.get();
    }

}
