/*
 * Pairs with RecordPresenterInjector, which as the members injector sets recordInteractor from a
 * RecordApi provider. Together they give a presenter whose view and interactor are both in place.
 */
package com.dalsaria.education.ui.record;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.dalsaria.mvparchitecture.presenter.BaseView;

import javax.inject.Provider;

/**
 * Creates a new RecordPresenterImpl on each get, using the view from the provider, then injects its
 * members.
 */
public final class RecordPresenterFactory implements Factory<RecordPresenterImpl> {
  private final MembersInjector<RecordPresenterImpl> membersInjector;

  private final Provider<BaseView> viewProvider;

  public RecordPresenterFactory(
      MembersInjector<RecordPresenterImpl> membersInjector, Provider<BaseView> viewProvider) {
    this.membersInjector = membersInjector;
    this.viewProvider = viewProvider;
  }

  @Override
  public RecordPresenterImpl get() {
    // The constructor runs before injection, so recordInteractor is still unset while it executes;
    // injectMembers returns the same instance it was given.
    return MembersInjectors.injectMembers(
        membersInjector, new RecordPresenterImpl(viewProvider.get()));
  }

  public static Factory<RecordPresenterImpl> create(
      MembersInjector<RecordPresenterImpl> membersInjector, Provider<BaseView> viewProvider) {
    return new RecordPresenterFactory(membersInjector, viewProvider);
  }
}
