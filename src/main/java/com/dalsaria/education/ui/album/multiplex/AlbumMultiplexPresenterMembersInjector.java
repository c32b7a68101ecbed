/*
 * Dagger members injector that gives AlbumMultiplexPresenterImpl its two api dependencies: an
 * AlbumApi goes into albumInteractor and a FavoriteApi into collectInteractor.
 * AlbumMultiplexPresenterFactory calls it after constructing the presenter.
 */
package com.dalsaria.education.ui.album.multiplex;

import com.renvenia.provider.api.AlbumApi;
import com.renvenia.provider.api.FavoriteApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * 4.Presenter中注入api
 */

public final class AlbumMultiplexPresenterMembersInjector implements MembersInjector<AlbumMultiplexPresenterImpl> {
  /**
   * Supplies the AlbumApi written to albumInteractor.
   */
  private final Provider<AlbumApi> dataSourceProvider;

  /**
   * Supplies the FavoriteApi written to collectInteractor.
   */
  private final Provider<FavoriteApi> serviceProvider;

  public AlbumMultiplexPresenterMembersInjector(
      Provider<AlbumApi> dataSourceProvider,
      Provider<FavoriteApi> serviceProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<AlbumMultiplexPresenterImpl> create(
      Provider<AlbumApi> dataSourceProvider,
      Provider<FavoriteApi> serviceProvider) {
    return new AlbumMultiplexPresenterMembersInjector(dataSourceProvider, serviceProvider);
  }

  @Override
  public void injectMembers(AlbumMultiplexPresenterImpl instance) {
    // The null check comes first, so for a null instance neither provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.albumInteractor = dataSourceProvider.get();
    instance.collectInteractor = serviceProvider.get();
  }
}
