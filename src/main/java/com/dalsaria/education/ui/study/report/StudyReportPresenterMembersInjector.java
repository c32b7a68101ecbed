/*
 * Dagger MembersInjector for StudyReportRootPresenterImpl. It assigns the presenter's
 * studyInteractor field from the StudyApi provider.
 */
package com.dalsaria.education.ui.study.report;

import com.renvenia.provider.api.StudyApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyReportPresenterMembersInjector
    implements MembersInjector<StudyReportRootPresenterImpl> {
  private final Provider<StudyApi> serviceProvider;

  public StudyReportPresenterMembersInjector(Provider<StudyApi> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<StudyReportRootPresenterImpl> create(
      Provider<StudyApi> serviceProvider) {
    return new StudyReportPresenterMembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(StudyReportRootPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call. A null instance throws a NullPointerException
    // first.
    instance.studyInteractor = serviceProvider.get();
  }
}
