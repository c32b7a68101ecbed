package com.dalsaria.education.wxapi.login;

import com.dalsaria.mvparchitecture.presenter.BaseView;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Builds a presenter from the view provider, then fills its injected fields before handing it out.
 */
public final class WxLoginPresenterFactory implements Factory<WxLoginPresenter> {
    private final l.a<WxLoginPresenter> membersInjector;
    private final o.a.a<BaseView> contextProvider;

    public WxLoginPresenterFactory(l.a<WxLoginPresenter> membersInjector, o.a.a<BaseView> contextProvider) {
        this.membersInjector = membersInjector;
        this.contextProvider = contextProvider;
    }

    @Override
    public WxLoginPresenter get() {
        // The constructor needs the view first, so field injection can only follow construction.
        WxLoginPresenter presenter = new WxLoginPresenter(contextProvider.get());
        MembersInjectors.a(this.membersInjector, presenter);
        return presenter;
    }

    public static Factory<WxLoginPresenter> create(
            l.a<WxLoginPresenter> membersInjector, o.a.a<BaseView> contextProvider) {
        return new WxLoginPresenterFactory(membersInjector, contextProvider);
    }

}
