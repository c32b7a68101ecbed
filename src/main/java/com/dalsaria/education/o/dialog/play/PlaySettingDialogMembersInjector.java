/*
 * Assigns a presenter taken from the given provider to a dialog's presenter field, acting as a
 * Dagger members injector; each injectMembers call asks the provider again, so the dialog receives
 * whatever provider.get() returns.
 */
package com.dalsaria.education.o.dialog.play;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PlaySettingDialogMembersInjector implements MembersInjector<PlaySettingDialog> {
    private final Provider<PlaySettingPresenter> provider;


    public PlaySettingDialogMembersInjector(
            Provider<PlaySettingPresenter> provider) {
        this.provider = provider;
    }

    public static MembersInjector<PlaySettingDialog> create(
            Provider<PlaySettingPresenter> provider) {
        return new PlaySettingDialogMembersInjector(provider);
    }


    @Override
    public void injectMembers(PlaySettingDialog instance) {
        // Fails at once on a null target rather than later when presenter is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // Direct field access works because the field is package-private and both classes share a
        // package.
        instance.presenter = provider.get();
    }
}
