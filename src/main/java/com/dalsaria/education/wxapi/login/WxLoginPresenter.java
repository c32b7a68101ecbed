/*
 * Runs the Wx login network calls through UserApi and passes each result to a WxLoginCallback view
 * that is held only through a weak reference. Every method subscribes with subscribeWithSchedulers
 * and gives its Disposable to addDisposable, so the base presenter can dispose of requests that
 * are still pending. loginApi must be set by the members injector before any method runs;
 * otherwise the first call fails with NullPointerException. A successful user-info call also
 * switches the application's current user before the view is told.
 */
package com.dalsaria.education.wxapi.login;

import com.dalsaria.education.TV_application;
import com.dalsaria.education.ui.base.lifecycle.BasePresenter;
import com.dalsaria.education.wxapi.WxEntryView;
import com.dalsaria.education.wxapi.WxLoginCallback;
import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.renvenia.provider.api.UserApi;
import com.renvenia.provider.rx2.CompatSubscriber;
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;
import com.renvenia.provider.dal.net.http.entity.login.WxAuthConfigEntity;
import com.renvenia.provider.dal.net.http.entity.login.WxLoginAccessTokenEntity;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class WxLoginPresenter extends BasePresenter implements WxEntryView {

    /**
     * Public so the members injector can assign it; it stays null until that injection.
     */
    public UserApi loginApi;
    /**
     * Weak, so this presenter does not keep the view alive after the view is gone.
     */
    private WeakReference<WxLoginCallback> viewRef;

    public WxLoginPresenter(BaseView contextProvider) {
        // The cast fails with ClassCastException at construction if the given view does not
        // implement WxLoginCallback.
        viewRef = new WeakReference<>((WxLoginCallback) contextProvider);
    }

    @Override
    public void checkWxUser(String openId, String nickername) {
        subscribeWithSchedulers(loginApi.checkBindStatus(openId, nickername), new CompatSubscriber<Integer>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(Integer integer) {
                        // Only a bind-status result of exactly 0 calls onWxAuthResult with the
                        // same openId and nickname; a null result or any other code does nothing.
                        if (null != integer && integer == 0) viewRef.get().onWxAuthResult(openId, nickername);
                    }
                });
    }

    @Override
    public void loadWxAuthConfig() {
        subscribeWithSchedulers(loginApi.getWxAuthConfig(), new CompatSubscriber<WxAuthConfigEntity>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(WxAuthConfigEntity wxAuthConfigEntity) {
                        // A null config body is dropped, and the view is not notified.
                        if (null != wxAuthConfigEntity && null != viewRef)
                            viewRef.get().onWxAuthConfig(wxAuthConfigEntity);
                    }
                });
    }

    /**
     * 获取AccessToken
     */
    @Override
    public void loadAccessToken(String AppID, String AppSecret, String code) {
        subscribeWithSchedulers(loginApi.getWxAccessToken(AppID, AppSecret, code), new CompatSubscriber<WxLoginAccessTokenEntity>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(WxLoginAccessTokenEntity wxLoginAccessTokenEntity) {
                        if (null != wxLoginAccessTokenEntity && null != viewRef)
                            viewRef.get().onAccessToken(wxLoginAccessTokenEntity);
                    }
                });
    }

    @Override
    public void loadUserInfo(String access_token, final String openId) {
        // The third argument is the current time in milliseconds as a decimal string, so every
        // call sends a different value.
        subscribeWithSchedulers(loginApi.requestWxUserInfo(openId, access_token, System.currentTimeMillis() + ""), new CompatSubscriber<UserInfoEntity>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(UserInfoEntity userInfoEntity) {
                        // Only a non-null entity whose isLogin() is true switches the app to that
                        // user before the view is notified. In every other case the view receives
                        // null, so onUserInfo must handle a null user.
                        if (null != userInfoEntity && userInfoEntity.isLogin()) {
                            TV_application.getInstance().switchUser(userInfoEntity.getUserid(), userInfoEntity);
                            viewRef.get().onUserInfo(userInfoEntity);
                        } else {
                            viewRef.get().onUserInfo(null);
                        }
                    }
                });
    }
}
