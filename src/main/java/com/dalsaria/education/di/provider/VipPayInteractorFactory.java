/*
 * Supplies PayApi through Dagger's Factory contract by delegating to
 * InteractorsModule.provideVipPayInteractor.
 */
package com.dalsaria.education.di.provider;

import com.renvenia.provider.api.PayApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VipPayInteractorFactory implements Factory<PayApi> {

  private final InteractorsModule module;

  public VipPayInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  public static Factory<PayApi> create(InteractorsModule module) {
    return new VipPayInteractorFactory(module);
  }

  @Override
  public PayApi get() {
    // Every call yields a new VipPayInteractorImpl from the module; a null return throws a
    // NullPointerException.
    PayApi evaluatedApi = module.provideVipPayInteractor();
    Preconditions.checkNotNull(evaluatedApi, "Cannot return null from a non-@Nullable @Provides method");
    return evaluatedApi;
  }

}
