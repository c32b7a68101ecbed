/*
 * Fills two fields of a PlayDetailPresenter: interactor gets a PlayApi and collectInteractor gets
 * a FavoriteApi, each from its own Provider, with one get() per provider on each injectMembers
 * call.
 */
package com.dalsaria.education.ui.detail;

import com.renvenia.provider.api.FavoriteApi;
import com.renvenia.provider.api.PlayApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PlayDetailPresenterMembersInjector
    implements MembersInjector<PlayDetailPresenter> {
  /**
   * Supplies the PlayApi that is written to interactor.
   */
  private final Provider<PlayApi> dataProvider;

  private final Provider<FavoriteApi> extraProvider;

  public PlayDetailPresenterMembersInjector(
      Provider<PlayApi> dataProvider, Provider<FavoriteApi> extraProvider) {
    this.dataProvider = dataProvider;
    this.extraProvider = extraProvider;
  }

  public static MembersInjector<PlayDetailPresenter> create(
      Provider<PlayApi> dataProvider, Provider<FavoriteApi> extraProvider) {
    return new PlayDetailPresenterMembersInjector(dataProvider, extraProvider);
  }

  @Override
  public void injectMembers(PlayDetailPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned in this order, so if the FavoriteApi lookup throws, interactor is
    // already set but collectInteractor is not.
    instance.interactor = dataProvider.get();
    instance.collectInteractor = extraProvider.get();
  }
}
