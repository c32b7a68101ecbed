/*
 * Dagger members injector that assigns an AlbumSimpleActivity's presenter field, fetching a
 * presenter from its Provider on every injectMembers call.
 */
package com.dalsaria.education.ui.album.simple;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * 3.注入成员变量
 */

public final class AlbumSimpleMembersInjector implements MembersInjector<AlbumSimpleActivity> {
  private final Provider<AlbumSimplePresenter> presenterProvider;

  public AlbumSimpleMembersInjector(Provider<AlbumSimplePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AlbumSimpleActivity> create(
      Provider<AlbumSimplePresenter> presenterProvider) {
    return new AlbumSimpleMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AlbumSimpleActivity instance) {
    // Throws NullPointerException for a null activity before the provider is asked for a
    // presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
