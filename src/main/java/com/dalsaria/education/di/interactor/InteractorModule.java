/*
 * Supplies the PrefsStore implementation for the interactor component: InteractorFactory calls
 * provideInteractor, and DaggerInteractorComponent caches what it returns.
 */
package com.dalsaria.education.di.interactor;

import com.dalsaria.education.TV_application;
import com.renvenia.provider.bll.interactor.impl.UserPrefsInteractorImpl;
import com.renvenia.provider.api.PrefsStore;

public class InteractorModule {

  // ============================================================================
  // constructors
  // ============================================================================

  public InteractorModule(TV_application app) {
  }

  // ============================================================================
  // providers for module injections
  // ============================================================================

  PrefsStore provideInteractor() {
    // Builds a new UserPrefsInteractorImpl on every call; sharing comes only from the DoubleCheck
    // provider around the factory.
    return new UserPrefsInteractorImpl();
  }

}
