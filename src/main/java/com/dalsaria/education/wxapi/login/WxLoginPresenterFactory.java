/*
 * Builds a new WxLoginPresenter on each get() call. It takes the view from contextProvider, passes
 * it to the constructor, then runs the members injector so that loginApi is set before the
 * presenter is returned.
 */
package com.dalsaria.education.wxapi.login;

import com.dalsaria.mvparchitecture.presenter.BaseView;
import dagger.internal.Factory;
import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class WxLoginPresenterFactory implements Factory<WxLoginPresenter> {
    private final MembersInjector<WxLoginPresenter> membersInjector;
    private final Provider<BaseView> contextProvider;

    public WxLoginPresenterFactory(MembersInjector<WxLoginPresenter> membersInjector, Provider<BaseView> contextProvider) {
        this.membersInjector = membersInjector;
        this.contextProvider = contextProvider;
    }

    @Override
    public WxLoginPresenter get() {
        WxLoginPresenter presenter = new WxLoginPresenter(contextProvider.get());
        // Injection must come after construction, because it assigns a field on the finished
        // object. A presenter used before this step would still have a null loginApi.
        MembersInjectors.injectMembers(this.membersInjector, presenter);
        return presenter;
    }

    public static Factory<WxLoginPresenter> create(
            MembersInjector<WxLoginPresenter> membersInjector, Provider<BaseView> contextProvider) {
        return new WxLoginPresenterFactory(membersInjector, contextProvider);
    }

}
