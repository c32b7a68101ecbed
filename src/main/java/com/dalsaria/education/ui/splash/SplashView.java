/*
 * Callbacks that SplashPresenterImpl makes back into the splash activity. Each request's result or
 * failure arrives through one method here and decides the activity's next step.
 */
package com.dalsaria.education.ui.splash;

import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;
import com.renvenia.provider.dal.net.http.entity.main.home.HomeItemEntity;
import com.renvenia.provider.dal.net.http.entity.mobile_enter.MobileEnterInfoEntity;
import com.renvenia.provider.dal.net.http.entity.splash.AgreementDataEntity;

interface SplashView extends BaseView {

    void onHomeItemLoaded(HomeItemEntity homeItem);

    void onMobileEnterInfoLoaded(MobileEnterInfoEntity enterInfo);

    void onAgreementLoaded(AgreementDataEntity agreementData);

    /**
     * checkSuccess is the flag passed to fetchUserInfo; the call comes only for a logged-in user.
     */
    void onUserInfoLoaded(boolean checkSuccess, UserInfoEntity userInfo);

    void onSplashDataFailed(String message);

    /**
     * Called when the agreement request fails instead of onAgreementLoaded.
     */
    void showAgreementIfNeeded();
}
