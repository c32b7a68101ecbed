/*
 * Declares the application-wide injection entry points. Each inject method takes an interactor the
 * caller has already constructed and fills in its injected members. Two accessors hand out shared
 * objects to components that depend on this one. DaggerAppComponent implements it and forwards
 * every inject call to a members injector built once when the component is constructed. Callers
 * therefore create the interactor themselves and must call inject before reading any injected
 * field.
 */
package com.renvenia.provider.di.component;

import com.renvenia.provider.user.UserInfoCache;
import com.renvenia.provider.bll.interactor.impl.AccountInfoInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.AlbumCollectInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.AlbumInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.AppStartInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.BrandDetailInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.ClassifyInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.CourseClassifyInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.EvaluatedInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.ExerciseIInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.LoginInfoInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.MainInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.MyCourseInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.PlayDetailInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.PlaceholderInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.RecordInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.ScreenSaverInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.SearchInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.SettingInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.StatisticsInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.StudyInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.UserInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.VipPayInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.WrongBookInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.WxLoginInteractorImpl;
import com.renvenia.provider.db.dao.user.UserInfoDao;

/**
 * 描述：App级依赖注入的接口配置类
 */
public interface AppComponent {
    //用户信息
    void inject(LoginInfoInteractorImpl loginInfoInteractor);

    /**
     * The overload is chosen by the static type of the argument. A subclass passed as one of these
     * types only receives the members of that type and its superclasses.
     */
    void inject(AppStartInteractorImpl appStartInteractor);

    void inject(WxLoginInteractorImpl wxLoginInteractor);

    void inject(UserInteractorImpl userInteractor);

    void inject(AlbumInteractorImpl albumInteractor);

    void inject(BrandDetailInteractorImpl brandDetailInteractor);

    void inject(RecordInteractorImpl recordInteractor);

    /**
     * In DaggerAppComponent this overload, like every one except the LoginInfoInteractorImpl one,
     * only supplies the shared ApiRequestFactory provider.
     */
    void inject(MainInteractorImpl interactor);

    void inject(ClassifyInteractorImpl classifyInteractor);

    void inject(PlayDetailInteractorImpl interactor);

    void inject(VipPayInteractorImpl interactor);

    void inject(ScreenSaverInteractorImpl screenSaverInteractor);

    void inject(AlbumCollectInteractorImpl albumCollectInteractor);

    void inject(StatisticsInteractorImpl interactor);

    void inject(CourseClassifyInteractorImpl courseClassifyInteractor);

    void inject(PlaceholderInteractorImpl placeholderInteractor);

    void inject(MyCourseInteractorImpl interactor);

    void inject(AccountInfoInteractorImpl interactor);

    void inject(StudyInteractorImpl interactor);

    void inject(SearchInteractorImpl searchInteractor);

    void inject(SettingInteractorImpl settingInteractor);

    void inject(ExerciseIInteractorImpl exerciseInteractor);

    void inject(WrongBookInteractorImpl interactor);

    /**
     * Adding an overload here needs a matching injector field, a creation step in initialize and
     * an override in DaggerAppComponent, because that class implements this interface directly.
     */
    void inject(EvaluatedInteractorImpl interactor);

    /**
     * Expose the UserInfoDao to dependent components.
     */
    UserInfoDao apiService();

    /**
     * DaggerAppComponent backs this with a DoubleCheck provider, so repeated calls on one
     * component return the same UserInfoCache instance.
     */
    UserInfoCache repository();

}
