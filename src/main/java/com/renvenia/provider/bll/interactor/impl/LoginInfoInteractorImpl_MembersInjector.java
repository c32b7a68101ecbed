package com.renvenia.provider.bll.interactor.impl;

import com.renvenia.provider.dal.prefs.PrefsWrapper;
import com.renvenia.provider.db.dao.user.UserInfoDao;
import com.renvenia.provider.net.api.ApiRequestFactory;
import com.renvenia.provider.user.UserInfoCache;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the global and user prefs, the user DAO, the user cache and xRequestCreator on
 * LoginInfoInteractorImpl. The instance must be non-null and already constructed.
 */
public final class LoginInfoInteractorImpl_MembersInjector implements MembersInjector<LoginInfoInteractorImpl> {
    private final Provider<PrefsWrapper> prefsProvider;
    private final Provider<PrefsWrapper> preferencesProvider;
    private final Provider<UserInfoDao> serviceProvider;
    private final Provider<UserInfoCache> repositoryProvider;
    private final Provider<ApiRequestFactory> helperProvider;

    public LoginInfoInteractorImpl_MembersInjector(Provider<PrefsWrapper> prefsProvider, Provider<PrefsWrapper> preferencesProvider,
                                                   Provider<UserInfoDao> serviceProvider, Provider<UserInfoCache> repositoryProvider,
                                                   Provider<ApiRequestFactory> helperProvider) {
        this.prefsProvider = prefsProvider;
        this.preferencesProvider = preferencesProvider;
        this.serviceProvider = serviceProvider;
        this.repositoryProvider = repositoryProvider;
        this.helperProvider = helperProvider;
    }

    public static MembersInjector<LoginInfoInteractorImpl> create(Provider<PrefsWrapper> prefsProvider, Provider<PrefsWrapper> preferencesProvider,
                                                                  Provider<UserInfoDao> serviceProvider, Provider<UserInfoCache> repositoryProvider,
                                                                  Provider<ApiRequestFactory> helperProvider) {
        return new LoginInfoInteractorImpl_MembersInjector(prefsProvider, preferencesProvider, serviceProvider, repositoryProvider, helperProvider);
    }

    @Override
    public void injectMembers(LoginInfoInteractorImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.prefs = prefsProvider.get();
            instance.preferences = preferencesProvider.get();
            instance.service = serviceProvider.get();
            instance.repository = repositoryProvider.get();
            instance.xRequestCreator = helperProvider.get();
        }
    }
}
