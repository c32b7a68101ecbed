/*
 * Maps each API interface used by the app to the concrete interactor class behind it. Every
 * provide method builds a new object per call and keeps no state, so one module instance can back
 * all the factories in this package. Each factory's get calls exactly one of these methods and
 * null-checks the result. Any sharing of instances has to come from whoever wraps those factories,
 * not from here.
 */
package com.dalsaria.education.di.provider;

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
import com.renvenia.provider.bll.interactor.impl.PlaceholderInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.PlayDetailInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.RecordInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.SearchInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.SettingInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.StatisticsInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.StudyInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.UserInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.VipPayInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.WrongBookInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.WxLoginInteractorImpl;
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
import com.renvenia.provider.api.PlayApi;
import com.renvenia.provider.api.RecordApi;
import com.renvenia.provider.api.RecordPlayApi;
import com.renvenia.provider.api.SearchApi;
import com.renvenia.provider.api.SettingApi;
import com.renvenia.provider.api.StudyApi;
import com.renvenia.provider.api.UserApi;
import com.renvenia.provider.api.UserInfoCallback;
import com.renvenia.provider.api.WrongBookApi;

@SuppressWarnings({"WeakerAccess", "unused"})
public class InteractorsModule {

  public AccountApi provideAccountInfoInteractor() {
    return new AccountInfoInteractorImpl();
  }

  // CourseInteractorFactory calls this; the type handed out is AlbumApi.
  public AlbumApi provideCourseInteractor() {
    return new AlbumInteractorImpl();
  }

  // ExamInteractorFactory calls this to obtain its ClassifyBrandApi.
  public ClassifyBrandApi provideExamInteractor() {
    return new BrandDetailInteractorImpl();
  }

  // HomeInteractorFactory calls this; the result is the ClassifyFilterApi, while HomeApi itself
  // comes from provideMainInteractor.
  public ClassifyFilterApi provideHomeInteractor() {
    return new ClassifyInteractorImpl();
  }

  // LessonInteractorFactory calls this for FavoriteApi.
  public FavoriteApi provideLessonInteractor() {
    return new AlbumCollectInteractorImpl();
  }

  // NoticeInteractorFactory calls this for ClassifyMenuApi.
  public ClassifyMenuApi provideNoticeInteractor() {
    return new CourseClassifyInteractorImpl();
  }

  public ExerciseApi provideEvaluatedInteractor() {
    return new EvaluatedInteractorImpl();
  }

  // ExerciseMenuApi is provided by ExerciseIInteractorImpl.
  public ExerciseMenuApi providePaymentInteractor() {
    return new ExerciseIInteractorImpl();
  }

  // PlayInteractorFactory calls this and receives the UserApi; PlayApi is a different type,
  // supplied by providePlayDetailInteractor.
  public UserApi providePlayInteractor() {
    return new WxLoginInteractorImpl();
  }

  public HomeApi provideMainInteractor() {
    return new MainInteractorImpl();
  }

  // RecordInteractorFactory reads this as RecordPlayApi; RecordApi is a separate type, supplied by
  // provideReportInteractor, so the two must not be swapped.
  public RecordPlayApi provideRecordInteractor() {
    return new UserInteractorImpl();
  }

  public MyCourseVipApi provideMyCourseInteractor() {
    return new MyCourseInteractorImpl();
  }

  public PlayApi providePlayDetailInteractor() {
    return new PlayDetailInteractorImpl();
  }

  public RecordApi provideReportInteractor() {
    return new RecordInteractorImpl();
  }

  public SearchApi provideSearchInteractor() {
    return new SearchInteractorImpl();
  }

  public SettingApi provideSettingInteractor() {
    return new SettingInteractorImpl();
  }

  // SubjectInteractorFactory calls this; HomeApi2 and HomeApi are separate types, so changing this
  // provider leaves consumers of provideMainInteractor unaffected.
  public HomeApi2 provideSubjectInteractor() {
    return new AppStartInteractorImpl();
  }

  // TaskInteractorFactory calls this for ActionApi.
  public ActionApi provideTaskInteractor() {
    return new StatisticsInteractorImpl();
  }

  // UserInteractorFactory calls this; it supplies PlaceholderApi, not UserApi.
  public PlaceholderApi provideUserInteractor() {
    return new PlaceholderInteractorImpl();
  }

  public StudyApi provideStudyInteractor() {
    return new StudyInteractorImpl();
  }

  // VideoInteractorFactory calls this for UserInfoCallback.
  public UserInfoCallback provideVideoInteractor() {
    return new LoginInfoInteractorImpl();
  }

  public PayApi provideVipPayInteractor() {
    return new VipPayInteractorImpl();
  }

  public WrongBookApi provideWrongBookInteractor() {
    return new WrongBookInteractorImpl();
  }

}
