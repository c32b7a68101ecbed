/*
 * Dagger members injector for AlbumSimplePresenter. It sets albumInteractor from an AlbumApi
 * provider and collectInteractor from a FavoriteApi provider, the same two fields the multiplex
 * injector fills. It runs after AlbumSimplePresenterFactory has constructed the presenter.
 */
package com.dalsaria.education.ui.album.simple;

import com.renvenia.provider.api.AlbumApi;
import com.renvenia.provider.api.FavoriteApi;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * 4.presenter中注入api
 */

public final class AlbumSimplePresenterMembersInjector implements MembersInjector<AlbumSimplePresenter> {
  private final Provider<AlbumApi> dataSourceProvider;

  private final Provider<FavoriteApi> serviceProvider;

  public AlbumSimplePresenterMembersInjector(
      Provider<AlbumApi> dataSourceProvider,
      Provider<FavoriteApi> serviceProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<AlbumSimplePresenter> create(
      Provider<AlbumApi> dataSourceProvider,
      Provider<FavoriteApi> serviceProvider) {
    return new AlbumSimplePresenterMembersInjector(dataSourceProvider, serviceProvider);
  }

  @Override
  public void injectMembers(AlbumSimplePresenter instance) {
    // Rejects null before touching either provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked once per injection, album first and favorite second.
    instance.albumInteractor = dataSourceProvider.get();
    instance.collectInteractor = serviceProvider.get();
  }
}
