/*
 * Dagger factory for AlbumSimplePresenter. get takes a BaseView from contextProvider, passes it to
 * the presenter constructor, then lets the presenter members injector fill the album and favorite
 * api fields before returning. No instance is cached, so every get call builds a new presenter.
 */
package com.dalsaria.education.ui.album.simple;

import com.dalsaria.mvparchitecture.presenter.BaseView;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * 2.创建presenter
 */

public final class AlbumSimplePresenterFactory implements Factory<AlbumSimplePresenter> {
  private final MembersInjector<AlbumSimplePresenter> membersInjector;

  private final Provider<BaseView> contextProvider;

  public AlbumSimplePresenterFactory(
      MembersInjector<AlbumSimplePresenter> membersInjector, Provider<BaseView> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  /**
   * Static creation hook for generated component code; it only forwards both arguments to the
   * constructor.
   */
  public static Factory<AlbumSimplePresenter> create(
      MembersInjector<AlbumSimplePresenter> membersInjector, Provider<BaseView> contextProvider) {
    return new AlbumSimplePresenterFactory(membersInjector, contextProvider);
  }

  @Override
  public AlbumSimplePresenter get() {
    // The constructor runs with only the BaseView; the api fields are filled afterwards by the
    // members injector.
    AlbumSimplePresenter presenter = new AlbumSimplePresenter(contextProvider.get());
    MembersInjectors.injectMembers(membersInjector, presenter);
    return presenter;
  }
}
