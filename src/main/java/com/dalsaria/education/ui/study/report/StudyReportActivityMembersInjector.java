/*
 * Dagger MembersInjector for StudyReportActivity. It fills the activity's presenter field with a
 * StudyReportRootPresenterImpl taken from the provider.
 */
package com.dalsaria.education.ui.study.report;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyReportActivityMembersInjector
    implements MembersInjector<StudyReportActivity> {
  private final Provider<StudyReportRootPresenterImpl> presenterProvider;

  public StudyReportActivityMembersInjector(
      Provider<StudyReportRootPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StudyReportActivity> create(
      Provider<StudyReportRootPresenterImpl> presenterProvider) {
    return new StudyReportActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StudyReportActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call. A null instance throws a NullPointerException
    // before it is reached.
    instance.presenter = presenterProvider.get();
  }
}
