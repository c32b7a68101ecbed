/*
 * Dagger MembersInjector for StudyReportDataPresenterImpl. It sets the presenter's studyInteractor
 * field to the StudyApi supplied by the provider.
 */
package com.dalsaria.education.ui.study.report;

import com.renvenia.provider.api.StudyApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyReportActivity2PresenterMembersInjector
    implements MembersInjector<StudyReportDataPresenterImpl> {
  private final Provider<StudyApi> serviceProvider;

  public StudyReportActivity2PresenterMembersInjector(Provider<StudyApi> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<StudyReportDataPresenterImpl> create(
      Provider<StudyApi> serviceProvider) {
    return new StudyReportActivity2PresenterMembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(StudyReportDataPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call. A null instance throws a NullPointerException
    // before any injection happens.
    instance.studyInteractor = serviceProvider.get();
  }
}
