/*
 * Exposes the single PrefsStore that the component's graph supplies to its callers.
 */
package com.dalsaria.education.di.interactor;

import com.renvenia.provider.api.PrefsStore;

public interface InteractorComponent {

  PrefsStore getPrefsStore();

}
