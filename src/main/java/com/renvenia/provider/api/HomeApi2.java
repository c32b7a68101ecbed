/*
 * Declares the home-screen data calls as RxJava Observables, one per request: home line list,
 * mobile-enter info, user info and agreement data. Callers subscribe to run each call and receive
 * its result or error asynchronously.
 */
package com.renvenia.provider.api;

import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;
import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity;
import com.renvenia.provider.dal.net.http.entity.mobile_enter.MobileEnterInfoEntity;
import com.renvenia.provider.dal.net.http.entity.splash.AgreementDataEntity;

import java.util.List;

import io.reactivex.Observable;

public interface HomeApi2 {


    Observable<List<HomeLineEntity>> getHomeLines(String userId,String channelName);

    Observable<MobileEnterInfoEntity> getMobileEnterInfo();

    Observable<UserInfoEntity> getUserInfo(String userid);

    Observable<AgreementDataEntity> getAgreement();
}
