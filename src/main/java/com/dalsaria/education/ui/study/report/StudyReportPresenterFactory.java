/*
 * Dagger Factory for StudyReportRootPresenterImpl. Each get() constructs a new presenter from the
 * BaseView returned by contextProvider. It then passes the presenter through the members injector,
 * for example StudyReportPresenterMembersInjector, before returning it.
 */
package com.dalsaria.education.ui.study.report;

import com.dalsaria.mvparchitecture.presenter.BaseView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StudyReportPresenterFactory implements Factory<StudyReportRootPresenterImpl> {
  private final MembersInjector<StudyReportRootPresenterImpl> membersInjector;

  private final Provider<BaseView> contextProvider;

  public StudyReportPresenterFactory(
      MembersInjector<StudyReportRootPresenterImpl> membersInjector,
      Provider<BaseView> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public StudyReportRootPresenterImpl get() {

    // Construction comes before injection, so injected fields such as studyInteractor are not yet
    // available inside the presenter's constructor.
    return MembersInjectors.injectMembers(
        membersInjector, new StudyReportRootPresenterImpl(contextProvider.get()));
  }

  public static Factory<StudyReportRootPresenterImpl> create(
      MembersInjector<StudyReportRootPresenterImpl> membersInjector,
      Provider<BaseView> contextProvider) {
    return new StudyReportPresenterFactory(membersInjector, contextProvider);
  }
}
