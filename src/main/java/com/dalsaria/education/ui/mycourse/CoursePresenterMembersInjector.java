/*
 * Fills the interactor and studyInteractor fields of an already built MyCoursePresenter, taking a
 * MyCourseVipApi and a StudyApi from their providers at the moment injectMembers runs.
 */
package com.dalsaria.education.ui.mycourse;

import com.renvenia.provider.api.MyCourseVipApi;
import com.renvenia.provider.api.StudyApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoursePresenterMembersInjector implements MembersInjector<MyCoursePresenter> {
  private final Provider<MyCourseVipApi> courseServiceProvider;

  private final Provider<StudyApi> courseRepositoryProvider;

  public CoursePresenterMembersInjector(
      Provider<MyCourseVipApi> courseServiceProvider,
      Provider<StudyApi> courseRepositoryProvider) {
    this.courseServiceProvider = courseServiceProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
  }

  public static MembersInjector<MyCoursePresenter> create(
      Provider<MyCourseVipApi> courseServiceProvider,
      Provider<StudyApi> courseRepositoryProvider) {
    return new CoursePresenterMembersInjector(courseServiceProvider, courseRepositoryProvider);
  }

  @Override
  public void injectMembers(MyCoursePresenter instance) {
    // A null presenter is rejected with NullPointerException before either provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers anew, so whether two presenters share an api object depends on
    // those providers.
    instance.interactor = courseServiceProvider.get();
    instance.studyInteractor = courseRepositoryProvider.get();
  }
}
