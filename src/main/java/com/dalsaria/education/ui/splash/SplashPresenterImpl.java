/*
 * Makes the splash screen's four requests through HomeApi2 and passes each result to the
 * SplashView on the scheduler that RxSchedulers.mainScheduler gives. Every subscription is
 * registered with the base presenter through addDisposable. The view is held weakly, so the
 * presenter does not keep the activity alive. dataService is set by SplashPresenterInjector after
 * construction, so no request may run before injection.
 */
package com.dalsaria.education.ui.splash;

import com.dalsaria.education.TV_application;
import com.dalsaria.education.base.CompatObserver;
import com.dalsaria.education.ui.base.lifecycle.BasePresenter;
import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.renvenia.provider.rx2.CompatSubscriber;
import com.renvenia.provider.rx2.RxSchedulers;
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;
import com.renvenia.provider.dal.net.http.entity.main.home.HomeItemEntity;
import com.renvenia.provider.dal.net.http.entity.mobile_enter.MobileEnterInfoEntity;
import com.renvenia.provider.dal.net.http.entity.splash.AgreementDataEntity;
import com.renvenia.provider.api.HomeApi2;
import com.renvenia.provider.support.bridge.compat.subscriber.RxCompatException;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

class SplashPresenterImpl extends BasePresenter implements SplashPresenter {
	/**
	 * Set through member injection, not the constructor.
	 */
	HomeApi2 dataService;

	private WeakReference<SplashView> viewRef;

	SplashPresenterImpl(BaseView baseView) {
		viewRef = new WeakReference<>((SplashView) baseView);
	}

	public void loadAgreement() {
		// A result goes to onAgreementLoaded, which compares versions; on error the view falls
		// back to showAgreementIfNeeded.
		dataService.getAgreement()
				.observeOn(RxSchedulers.mainScheduler())
				.subscribe(new CompatObserver<AgreementDataEntity>() {
					@Override
					public void onNextCompat(AgreementDataEntity agreementDataEntity) {
						viewRef.get().onAgreementLoaded(agreementDataEntity);
					}

					@Override
					public void onSubscribeCompat(Disposable disposable) {
						SplashPresenterImpl.this.addDisposable(disposable);
					}

					@Override
					public void onErrorCompat(RxCompatException e) {
						viewRef.get().showAgreementIfNeeded();
					}
				});
	}

	public void loadMobileEnterInfo() {
		// Only a result is handled; this subscriber overrides no error callback.
		dataService.getMobileEnterInfo()
				.observeOn(RxSchedulers.mainScheduler())
				.subscribe(new CompatSubscriber<MobileEnterInfoEntity>() {

					@Override
					public void onNextCompat(MobileEnterInfoEntity mobileEnterInfoEntity) {
						viewRef.get().onMobileEnterInfoLoaded(mobileEnterInfoEntity);
					}

					@Override
					public void onSubscribeCompat(Disposable disposable) {
						SplashPresenterImpl.this.addDisposable(disposable);
					}
				});
	}

	public void loadHomeItem(String gradeId, String courseId) {
		dataService.getHomeLines(gradeId, courseId)
				.map(lines -> lines.get(0).getItems().get(0))
				.observeOn(RxSchedulers.mainScheduler())
				.subscribe(new CompatObserver<HomeItemEntity>() {
					@Override
					public void onNextCompat(HomeItemEntity homeItemEntity) {
						viewRef.get().onHomeItemLoaded(homeItemEntity);
					}

					@Override
					public void onSubscribeCompat(Disposable disposable) {
						SplashPresenterImpl.this.addDisposable(disposable);
					}

					@Override
					public void onErrorCompat(RxCompatException e) {
						// The view then shows the logo with the countdown.
						viewRef.get().onSplashDataFailed(e.getMessage());
					}
				});
	}

	public void noOp(String hcId, String type) {
	}

	public void fetchUserInfo(boolean checkResult, String appKey) {
		dataService.getUserInfo(appKey)
				.observeOn(RxSchedulers.mainScheduler())
				.subscribe(new CompatSubscriber<UserInfoEntity>() {
					@Override
					public void onNextCompat(UserInfoEntity userInfoEntity) {
						// Results that are null or not logged in are dropped, so the view hears
						// only about logins; polling continues in that case.
						if (userInfoEntity == null || !userInfoEntity.isLogin()) {
							return;
						}
						// The application user is switched before the view is told, so later reads
						// of the user info see this user.
						TV_application.getInstance().switchUser(userInfoEntity.getUserid(), userInfoEntity);
						// checkResult passes back unchanged, so the view can tell the start-up
						// check (true) from polling (false).
						viewRef.get().onUserInfoLoaded(checkResult, userInfoEntity);
					}

					@Override
					public void onSubscribeCompat(Disposable disposable) {
						SplashPresenterImpl.this.addDisposable(disposable);
					}

					@Override
					public void onErrorCompat(RxCompatException e) {

					}
				});
	}
}
