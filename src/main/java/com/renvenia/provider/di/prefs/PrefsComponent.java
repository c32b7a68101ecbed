/*
 * Exposes the shared preferences wrapper and injects it into UserPrefsInteractorImpl objects.
 */
package com.renvenia.provider.di.prefs;

import com.renvenia.provider.bll.interactor.impl.UserPrefsInteractorImpl;
import com.renvenia.provider.dal.prefs.PrefsWrapper;

public interface PrefsComponent {

    PrefsWrapper getPrefs();
    void inject(UserPrefsInteractorImpl impl);
}
