/*
 * Sets a CourseClassifyPresenter's interactor field to the ClassifyMenuApi from a Provider.
 * Because this works on an existing instance, the field is not yet set while the presenter's
 * constructor runs.
 */
package com.dalsaria.education.ui.course_classify;

import com.renvenia.provider.api.ClassifyMenuApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CourseClassifyPresenterMembersInjector
    implements MembersInjector<CourseClassifyPresenter> {
  private final Provider<ClassifyMenuApi> interactorProvider;

  public CourseClassifyPresenterMembersInjector(Provider<ClassifyMenuApi> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<CourseClassifyPresenter> create(
      Provider<ClassifyMenuApi> interactorProvider) {
    return new CourseClassifyPresenterMembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(CourseClassifyPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked only after the null check passes, once per injection.
    instance.interactor = interactorProvider.get();
  }
}
