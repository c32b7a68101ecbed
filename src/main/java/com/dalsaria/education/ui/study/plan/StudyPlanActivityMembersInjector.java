/*
 * Dagger members injector for StudyPlanActivity: it holds a provider of StudyPlanPresenter, and
 * each injectMembers call writes a value taken from that provider into the activity's presenter
 * field. The static create method is a shorthand for the constructor.
 */
package com.dalsaria.education.ui.study.plan;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class StudyPlanActivityMembersInjector implements MembersInjector<StudyPlanActivity> {
  private final Provider<StudyPlanPresenter> presenterProvider;

  public StudyPlanActivityMembersInjector(Provider<StudyPlanPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StudyPlanActivity> create(
      Provider<StudyPlanPresenter> presenterProvider) {
    return new StudyPlanActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StudyPlanActivity instance) {
    // A null target fails at once with NullPointerException, before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
