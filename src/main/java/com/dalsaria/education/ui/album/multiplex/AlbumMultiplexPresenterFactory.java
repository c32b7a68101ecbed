/*
 * Dagger factory for AlbumMultiplexPresenterImpl. get constructs the presenter with the BaseView
 * from contextProvider, then hands it to the members injector, which fills its album and favorite
 * api fields. Each call yields a new presenter.
 */
package com.dalsaria.education.ui.album.multiplex;

import com.dalsaria.mvparchitecture.presenter.BaseView;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * 创建Presenter并注入成员变量
 */

public final class AlbumMultiplexPresenterFactory implements Factory<AlbumMultiplexPresenterImpl> {
  private final MembersInjector<AlbumMultiplexPresenterImpl> membersInjector;

  private final Provider<BaseView> contextProvider;

  public AlbumMultiplexPresenterFactory(
      MembersInjector<AlbumMultiplexPresenterImpl> membersInjector,
      Provider<BaseView> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  public static Factory<AlbumMultiplexPresenterImpl> create(
      MembersInjector<AlbumMultiplexPresenterImpl> membersInjector,
      Provider<BaseView> contextProvider) {
    return new AlbumMultiplexPresenterFactory(membersInjector, contextProvider);
  }

  @Override
  public AlbumMultiplexPresenterImpl get() {
    // The constructor runs first with only the BaseView, so the injected api fields are not yet
    // set while it executes.
    AlbumMultiplexPresenterImpl presenter = new AlbumMultiplexPresenterImpl(contextProvider.get());
    MembersInjectors.injectMembers(membersInjector, presenter);
    return presenter;
  }
}
