/*
 * Makes a CourseClassifyPresenter on each get() in two steps: the constructor receives the
 * BaseView from contextProvider, then membersInjector fills the presenter's injected fields.
 * create only bundles the two dependencies, and neither is used until get() runs.
 */
package com.dalsaria.education.ui.course_classify;

import com.dalsaria.mvparchitecture.presenter.BaseView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class CourseClassifyPresenterFactory implements Factory<CourseClassifyPresenter> {
  private final MembersInjector<CourseClassifyPresenter> membersInjector;
  private final Provider<BaseView> contextProvider;

  public CourseClassifyPresenterFactory(
      MembersInjector<CourseClassifyPresenter> membersInjector,
      Provider<BaseView> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public CourseClassifyPresenter get() {
    // Construction has to come first because field injection needs an existing instance, and the
    // injected object itself is what gets returned.
    return MembersInjectors.injectMembers(
        membersInjector, new CourseClassifyPresenter(contextProvider.get()));
  }

  public static Factory<CourseClassifyPresenter> create(
      MembersInjector<CourseClassifyPresenter> membersInjector,
      Provider<BaseView> contextProvider) {
    return new CourseClassifyPresenterFactory(membersInjector, contextProvider);
  }
}
