/*
 * Creates the preferences wrapper for the current user. The file name ends with a key built from
 * the user id in global prefs, read on every call, and uses the same mode choice as the global
 * prefs.
 */
package com.renvenia.provider.di.prefs2;

import android.content.Context;
import android.os.Build;

import com.renvenia.provider.core.app.AppConfig;
import com.renvenia.provider.dal.prefs.PrefsWrapper;

public class UserPrefsModule {

    private static int prefsMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
    }

    public PrefsWrapper provideUserPrefs() {
        // -3377459L is the id stored when no user is logged in
        long userId = AppConfig.getInstance().prefsComponent.getPrefs().getLong("PREFS_GLOBAL_USER_ID", -3377459L);
        return new PrefsWrapper("dalsaria_market_user_prefs_" + AppConfig.getInstance().buildVersionKey(userId), prefsMode());
    }

}
