/*
 * Adapts ServiceModule to Dagger's Factory interface, so a provider can get an ApiRequestFactory
 * by calling get. The factory caches nothing itself, so each get asks the module again.
 */
package com.renvenia.provider.app.di.module;

import com.renvenia.provider.net.api.ApiRequestFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModuleFactory implements Factory<ApiRequestFactory> {
    private final ServiceModule module;

    public ServiceModuleFactory(ServiceModule module) {
        this.module = module;
    }

    public static Factory<ApiRequestFactory> create(ServiceModule module) {
        return new ServiceModuleFactory(module);
    }

    @Override
    public ApiRequestFactory get() {
        ApiRequestFactory apiRequestFactory = module.createApiClient();
        // If createApiClient returns null, this throws a NullPointerException with the message
        // here instead of letting null reach an injected field.
        Preconditions.checkNotNull(apiRequestFactory, "Cannot return null from a non-@Nullable @Provides method");
        return apiRequestFactory;
    }
}
