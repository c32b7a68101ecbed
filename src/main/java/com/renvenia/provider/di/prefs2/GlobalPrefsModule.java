/*
 * Creates the app-wide preferences wrapper on a fixed file name. The file is opened multi-process
 * on API 11 and later, and private before that.
 */
package com.renvenia.provider.di.prefs2;

import android.content.Context;
import android.os.Build;

import com.renvenia.provider.dal.prefs.PrefsWrapper;

public class GlobalPrefsModule {

    private static int prefsMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
    }

    public PrefsWrapper provideGlobalPrefs() {
        return new PrefsWrapper("dalsaria_market_global_prefs", prefsMode());
    }

}
