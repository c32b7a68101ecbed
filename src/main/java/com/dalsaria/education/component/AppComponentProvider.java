/*
 * Declares the getters through which the rest of the app obtains each API object: one no-argument
 * method per type, and no setters. AppComponent.Builder.build returns this interface. In
 * AppComponent every getter hands back a memoized object, so callers may call a getter repeatedly
 * and still receive the same instance.
 */
package com.dalsaria.education.component;

import com.renvenia.provider.api.AccountApi;
import com.renvenia.provider.api.ActionApi;
import com.renvenia.provider.api.AlbumApi;
import com.renvenia.provider.api.ClassifyBrandApi;
import com.renvenia.provider.api.ClassifyFilterApi;
import com.renvenia.provider.api.ClassifyMenuApi;
import com.renvenia.provider.api.ExerciseApi;
import com.renvenia.provider.api.ExerciseMenuApi;
import com.renvenia.provider.api.FavoriteApi;
import com.renvenia.provider.api.HomeApi;
import com.renvenia.provider.api.HomeApi2;
import com.renvenia.provider.api.MyCourseVipApi;
import com.renvenia.provider.api.PayApi;
import com.renvenia.provider.api.PlaceholderApi;
import com.renvenia.provider.data.interactor.api.StudyCenterApi;
import com.renvenia.provider.api.PlayApi;
import com.renvenia.provider.api.RecordApi;
import com.renvenia.provider.api.RecordPlayApi;
import com.renvenia.provider.api.SearchApi;
import com.renvenia.provider.api.SettingApi;
import com.renvenia.provider.api.StudyApi;
import com.renvenia.provider.api.UserApi;
import com.renvenia.provider.api.UserInfoCallback;
import com.renvenia.provider.api.WrongBookApi;

public interface AppComponentProvider {
    /**
     * In AppComponent this returns the object built by UserInteractorFactory.
     */
    PlaceholderApi getPlaceholderApi();

    /**
     * In AppComponent this is not backed by its own provider: it returns the getPlaceholderApi
     * object cast to this type, so both getters yield one instance.
     */
    StudyCenterApi getStudyCenterApi();

    HomeApi getHomeApi();

    FavoriteApi getFavoriteApi();

    SettingApi getSettingApi();

    StudyApi getStudyApi();

    SearchApi getSearchApi();

    MyCourseVipApi getMyCourseVipApi();

    PayApi getPayApi();

    HomeApi2 getHomeApi2();

    UserApi getUserApi();

    UserInfoCallback getUserInfoCallback();

    RecordApi getRecordApi();

    ClassifyFilterApi getClassifyFilterApi();

    ExerciseMenuApi getExerciseMenuApi();

    AlbumApi getAlbumApi();

    WrongBookApi getWrongBookApi();

    AccountApi getAccountApi();

    ClassifyBrandApi getClassifyBrandApi();

    PlayApi getPlayApi();

    ExerciseApi getExerciseApi();

    ClassifyMenuApi getClassifyMenuApi();

    ActionApi getActionApi();

    RecordPlayApi getRecordPlayApi();
}
