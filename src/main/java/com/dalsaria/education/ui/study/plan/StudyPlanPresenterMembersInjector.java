/*
 * Dagger members injector for StudyPlanPresenter: each injectMembers call takes a StudyApi from
 * dataProvider and stores it in the presenter's interactor field.
 */
package com.dalsaria.education.ui.study.plan;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.renvenia.provider.api.StudyApi;

public final class StudyPlanPresenterMembersInjector implements MembersInjector<StudyPlanPresenter> {
  private final Provider<StudyApi> dataProvider;

  public StudyPlanPresenterMembersInjector(Provider<StudyApi> dataProvider) {
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<StudyPlanPresenter> create(Provider<StudyApi> dataProvider) {
    return new StudyPlanPresenterMembersInjector(dataProvider);
  }

  @Override
  public void injectMembers(StudyPlanPresenter instance) {
    // A null presenter is rejected with NullPointerException before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.interactor = dataProvider.get();
  }
}
