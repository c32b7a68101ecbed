/*
 * Dagger members injector for the presenter's data model. The presenter factory runs it right
 * after constructing each presenter.
 */
package com.dalsaria.education.ui.studyCenter;

import com.renvenia.provider.data.interactor.api.StudyCenterApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the presenter's dataModel field from the StudyCenterApi provider.
 */
public final class StudyCenterPresenterMembersInjector
    implements MembersInjector<StudyCenterPresenter> {
  private final Provider<StudyCenterApi> serviceProvider;

  public StudyCenterPresenterMembersInjector(Provider<StudyCenterApi> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<StudyCenterPresenter> create(
      Provider<StudyCenterApi> serviceProvider) {
    return new StudyCenterPresenterMembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(StudyCenterPresenter instance) {
    // Fails fast with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get call on each injection; sharing of the API object depends on the provider's scope.
    instance.dataModel = serviceProvider.get();
  }
}
