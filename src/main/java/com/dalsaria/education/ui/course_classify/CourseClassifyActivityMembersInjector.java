/*
 * Puts a CourseClassifyPresenter from a Provider into a CourseClassifyActivity's presenter field.
 * create only wraps the provider, and each injectMembers call does one get() and one assignment.
 */
package com.dalsaria.education.ui.course_classify;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CourseClassifyActivityMembersInjector implements MembersInjector<CourseClassifyActivity> {
  private final Provider<CourseClassifyPresenter> presenterProvider;

  public CourseClassifyActivityMembersInjector(Provider<CourseClassifyPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CourseClassifyActivity> create(
      Provider<CourseClassifyPresenter> presenterProvider) {
    return new CourseClassifyActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CourseClassifyActivity instance) {
    // A null target is rejected with NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
