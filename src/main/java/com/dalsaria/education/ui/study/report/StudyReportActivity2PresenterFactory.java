/*
 * Dagger Factory for StudyReportDataPresenterImpl. Each get() builds a new presenter from the
 * BaseView returned by contextProvider. It then runs the given members injector on that presenter,
 * for example StudyReportActivity2PresenterMembersInjector, and returns it.
 */
package com.dalsaria.education.ui.study.report;

import com.dalsaria.mvparchitecture.presenter.BaseView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StudyReportActivity2PresenterFactory implements Factory<StudyReportDataPresenterImpl> {
  private final MembersInjector<StudyReportDataPresenterImpl> membersInjector;

  private final Provider<BaseView> contextProvider;

  public StudyReportActivity2PresenterFactory(
      MembersInjector<StudyReportDataPresenterImpl> membersInjector,
      Provider<BaseView> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public StudyReportDataPresenterImpl get() {

    // The presenter is constructed before injection, so fields set by the members injector, such
    // as its study API, are still unset while its constructor runs.
    return MembersInjectors.injectMembers(
        membersInjector, new StudyReportDataPresenterImpl(contextProvider.get()));
  }

  public static Factory<StudyReportDataPresenterImpl> create(
      MembersInjector<StudyReportDataPresenterImpl> membersInjector,
      Provider<BaseView> contextProvider) {
    return new StudyReportActivity2PresenterFactory(membersInjector, contextProvider);
  }
}
