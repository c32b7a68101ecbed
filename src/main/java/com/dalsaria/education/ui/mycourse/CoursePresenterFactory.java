/*
 * Supplies a new MyCoursePresenter on each get(). It builds the presenter from the BaseView given
 * by contextProvider, then has membersInjector fill its fields before returning it.
 */
package com.dalsaria.education.ui.mycourse;

import com.dalsaria.mvparchitecture.presenter.BaseView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CoursePresenterFactory implements Factory<MyCoursePresenter> {
  private final MembersInjector<MyCoursePresenter> membersInjector;

  private final Provider<BaseView> contextProvider;

  public CoursePresenterFactory(MembersInjector<MyCoursePresenter> membersInjector, Provider<BaseView> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public MyCoursePresenter get() {
    // Construction comes first because injection writes fields of an existing instance, and the
    // injected presenter is the one returned.
    return MembersInjectors.injectMembers(membersInjector, new MyCoursePresenter(contextProvider.get()));
  }

  public static Factory<MyCoursePresenter> create(MembersInjector<MyCoursePresenter> membersInjector, Provider<BaseView> contextProvider) {    return new CoursePresenterFactory(membersInjector, contextProvider);
  }
}
