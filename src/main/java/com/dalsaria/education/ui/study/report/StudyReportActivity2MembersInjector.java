/*
 * Dagger MembersInjector for StudyReportActivity2. It fills the activity's presenter field with a
 * StudyReportDataPresenterImpl obtained from the Provider passed in through create or the
 * constructor.
 */
package com.dalsaria.education.ui.study.report;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyReportActivity2MembersInjector
    implements MembersInjector<StudyReportActivity2> {
  private final Provider<StudyReportDataPresenterImpl> presenterProvider;

  public StudyReportActivity2MembersInjector(
      Provider<StudyReportDataPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StudyReportActivity2> create(
      Provider<StudyReportDataPresenterImpl> presenterProvider) {
    return new StudyReportActivity2MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StudyReportActivity2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call. A null instance throws before the provider is
    // touched.
    instance.presenter = presenterProvider.get();
  }
}
