/*
 * Dagger members injector that sets an AlbumMultiplexActivity's presenter field from a Provider of
 * AlbumMultiplexPresenterImpl, querying the provider again on every injectMembers call.
 */
package com.dalsaria.education.ui.album.multiplex;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * 为Activity注入presenter
 */

public final class AlbumMultiplexMembersInjector implements MembersInjector<AlbumMultiplexActivity> {
  private final Provider<AlbumMultiplexPresenterImpl> presenterProvider;

  public AlbumMultiplexMembersInjector(Provider<AlbumMultiplexPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AlbumMultiplexActivity> create(
      Provider<AlbumMultiplexPresenterImpl> presenterProvider) {
    return new AlbumMultiplexMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AlbumMultiplexActivity instance) {
    // A null target is rejected with NullPointerException before the provider is touched, so no
    // presenter is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
