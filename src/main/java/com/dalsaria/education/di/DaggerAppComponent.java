package com.dalsaria.education.di;

import com.dalsaria.education.ui.login.LoginActivity;
import com.dalsaria.education.ui.login.LoginActivity_MembersInjector;
import com.dalsaria.education.ui.login.LoginPresenter;
import com.dalsaria.education.ui.login.LoginPresenter_Factory;
import com.dalsaria.education.ui.login.LoginPresenter_MembersInjector;
import com.dalsaria.education.ui.splash.SplashActivity;
import com.dalsaria.education.ui.splash.SplashActivityInjector;
import com.dalsaria.education.ui.splash.SplashPresenterImpl_Factory;
import com.dalsaria.education.ui.splash.SplashPresenterInjector;
import com.dalsaria.education.ui.record.RecordActivity;
import com.dalsaria.education.ui.record.RecordActivityInjector;
import com.dalsaria.education.ui.record.RecordPresenterFactory;
import com.dalsaria.education.ui.record.RecordPresenterImpl;
import com.dalsaria.education.ui.record.RecordPresenterInjector;
import com.dalsaria.education.ui.setting.SettingActivity;
import com.dalsaria.education.ui.setting.SettingActivityInjector;
import com.dalsaria.education.ui.setting.SettingPresenter;
import com.dalsaria.education.ui.setting.SettingPresenterFactory;
import com.dalsaria.education.ui.setting.SettingPresenterInjector;
import com.dalsaria.education.ui.study.report.StudyReportActivity2;
import com.dalsaria.education.ui.study.report.StudyReportActivity2MembersInjector;
import com.dalsaria.education.ui.study.report.StudyReportActivity2PresenterFactory;
import com.dalsaria.education.ui.study.report.StudyReportActivity2PresenterMembersInjector;
import com.dalsaria.education.ui.study.report.StudyReportDataPresenterImpl;
import com.dalsaria.education.component.AppComponentProvider;
import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.renvenia.provider.api.AccountApi;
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
import com.renvenia.provider.api.PlayApi;
import com.renvenia.provider.api.RecordApi;
import com.renvenia.provider.api.RecordPlayApi;
import com.renvenia.provider.api.SearchApi;
import com.renvenia.provider.api.SettingApi;
import com.renvenia.provider.api.StudyApi;
import com.renvenia.provider.api.UserApi;
import com.renvenia.provider.api.WrongBookApi;
import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * This component injects each listed screen, dialog and view with its presenter. Repository access
 * comes from the parent component, and BaseView comes from the app module.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements ActivityInjector {
    private Provider<HomeApi2> splashRepositoryProvider;

    private Provider splashPresenterProvider;

    private Provider<UserApi> loginRepositoryProvider;

    private Provider<LoginPresenter> loginPresenterProvider;

    private Provider<BaseView> schedulerProvider;

    private MembersInjector<LoginActivity> loginActivityInjector;

    private MembersInjector<LoginPresenter> loginPresenterInjector;

    private MembersInjector<SplashActivity> splashActivityInjector;

    private MembersInjector splashPresenterInjector;

    private Provider<RecordApi> studyRecordRepositoryProvider;

    private Provider<RecordPresenterImpl> recordPresenterProvider;

    private Provider<StudyApi> studyRepositoryProvider;

    private Provider<StudyReportDataPresenterImpl> studyReport2PresenterProvider;

    private Provider<SettingPresenter> settingPresenterProvider;

    private Provider<SettingApi> settingRepositoryProvider;

    private MembersInjector<RecordActivity> recordActivityInjector;

    private MembersInjector<RecordPresenterImpl> recordPresenterInjector;

    private MembersInjector<StudyReportActivity2> studyReportActivity2Injector;

    private MembersInjector<StudyReportDataPresenterImpl> studyReport2PresenterInjector;

    private MembersInjector<SettingPresenter> settingPresenterInjector;

    private MembersInjector<SettingActivity> settingActivityInjector;

    /**
     * This builder collects the module and the parent component. build() refuses to run unless
     * both are set, so a component never exists with either one null.
     */
    public static final class Builder {
        private WeakViewHolder appModule;
        private AppComponentProvider parentComponent;

        private Builder() {
        }

        /**
         * The module is checked first, so when both are missing the error names the module.
         */
        public ActivityInjector build() {
            if (appModule == null) {
                throw new IllegalStateException(WeakViewHolder.class.getCanonicalName() + " must be set");
            }
            if (parentComponent == null) {
                throw new IllegalStateException(AppComponentProvider.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }

        /**
         * A null parent fails here at once instead of later in build(). Setting it again replaces
         * the earlier value.
         */
        public Builder setParentComponent(AppComponentProvider parentComponent) {
            this.parentComponent = Preconditions.checkNotNull(parentComponent);
            return this;
        }

        /**
         * A null module is rejected as it is passed in. The last value set is the one used.
         */
        public Builder setAppModule(WeakViewHolder appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

    }

    /**
     * This is the only way to get a builder, because its constructor is private.
     */
    public static Builder newBuilder() {
        return new Builder();
    }


    /**
     * Both init passes run only after the builder has checked that the module and the parent
     * component are set, so every repository provider below can rely on a non-null parent.
     */
    private DaggerAppComponent(Builder builder) {

        initializePrimaryBindings(builder);
        initializeSecondaryBindings(builder);
    }


    @SuppressWarnings("unchecked")
    private void initializePrimaryBindings(final Builder builder) {

        // Order matters throughout this method: each create call captures the provider or injector
        // reference it is given at that moment. A field used before it is assigned would be
        // captured as null and would fail only when a screen is injected, not here.
        this.splashRepositoryProvider =
                new SplashRepositoryProvider(builder.parentComponent);

        this.splashPresenterInjector =
                SplashPresenterInjector.create(splashRepositoryProvider);

        // One BaseView provider, built from the app module, is shared by every presenter factory
        // in both init passes. It must be assigned before the first factory that takes it.
        this.schedulerProvider = ViewFactory.create(builder.appModule);

        // The splash provider and injector are raw types, so the compiler does not check the
        // presenter type that flows from this factory into SplashActivityInjector.
        this.splashPresenterProvider =
                SplashPresenterImpl_Factory.create(splashPresenterInjector, schedulerProvider);

        this.splashActivityInjector =
                SplashActivityInjector.create(splashPresenterProvider);

        // The login repository provider feeds three presenters: login, WeChat login and pay. It
        // must be assigned before all of them.
        this.loginRepositoryProvider =
                new LoginRepositoryProvider(builder.parentComponent);

        this.loginPresenterInjector =
                LoginPresenter_MembersInjector.create(loginRepositoryProvider);

        this.loginPresenterProvider =
                LoginPresenter_Factory.create(loginPresenterInjector, schedulerProvider);

        this.loginActivityInjector =
                LoginActivity_MembersInjector.create(loginPresenterProvider);

        this.studyRecordRepositoryProvider =
                new StudyRecordRepositoryProvider(builder.parentComponent);

        this.recordPresenterInjector =
                RecordPresenterInjector.create(studyRecordRepositoryProvider);

        this.recordPresenterProvider =
                RecordPresenterFactory.create(recordPresenterInjector, schedulerProvider);

        this.recordActivityInjector =
                RecordActivityInjector.create(recordPresenterProvider);

        // Study data is shared by the my-course, study plan and both study report presenters. It
        // is created once here, before the first of them.
        this.studyRepositoryProvider =
                new StudyRepositoryProvider(builder.parentComponent);

        this.settingRepositoryProvider =
                new SettingRepositoryProvider(builder.parentComponent);

        // The setting presenter injector is created in the first pass but used by its factory in
        // the second pass. The two passes therefore must run in this order.
        this.settingPresenterInjector =
                SettingPresenterInjector.create(settingRepositoryProvider);

    }

    /**
     * This second pass relies on fields set by the first pass, namely settingPresenterInjector,
     * schedulerProvider and studyRepositoryProvider. Calling it first would capture nulls.
     */
    private void initializeSecondaryBindings(final Builder builder) {

        this.settingPresenterProvider =
                SettingPresenterFactory.create(settingPresenterInjector, schedulerProvider);

        this.settingActivityInjector =
                SettingActivityInjector.create(settingPresenterProvider);

        // The second study report has its own presenter type but reuses the study repository
        // provider from the first pass.
        this.studyReport2PresenterInjector =
                StudyReportActivity2PresenterMembersInjector.create(studyRepositoryProvider);

        this.studyReport2PresenterProvider =
                StudyReportActivity2PresenterFactory.create(studyReport2PresenterInjector, schedulerProvider);

        this.studyReportActivity2Injector =
                StudyReportActivity2MembersInjector.create(studyReport2PresenterProvider);

    }

    @Override
    public void inject(SplashActivity splashActivity) {
        splashActivityInjector.injectMembers(splashActivity);
    }

    @Override
    public void inject(LoginActivity loginActivity) {
        loginActivityInjector.injectMembers(loginActivity);
    }

    @Override
    public void inject(RecordActivity recordActivity) {
        recordActivityInjector.injectMembers(recordActivity);
    }

    @Override
    public void inject(SettingActivity settingActivity) {
        settingActivityInjector.injectMembers(settingActivity);
    }

    @Override
    public void inject(StudyReportActivity2 studyReportActivity2) {
        studyReportActivity2Injector.injectMembers(studyReportActivity2);
    }

    /**
     * Every repository provider below follows the same pattern. It keeps the parent component and
     * asks it for the API on each get(). Nothing is cached here, so each call reaches the parent.
     */
    private static class MainRepositoryProvider implements Provider<HomeApi> {
        private final AppComponentProvider parentComponent;

        MainRepositoryProvider(AppComponentProvider parentComponent) {
            this.parentComponent = parentComponent;
        }

        @Override
        public HomeApi get() {
            HomeApi homeApi = parentComponent.getHomeApi();
            // A null from the parent becomes a NullPointerException with this message at injection
            // time, rather than a null field in a presenter.
            Preconditions.checkNotNull(homeApi, "Cannot return null from a non-@Nullable component method");
            return homeApi;
        }
    }

    /**
     * HomeApi2 is used only by the splash presenter.
     */
    private static class SplashRepositoryProvider implements Provider<HomeApi2> {

        private final AppComponentProvider parentComponent;

        SplashRepositoryProvider(AppComponentProvider parentComponent) {
            this.parentComponent = parentComponent;
        }

        @Override
        public HomeApi2 get() {
            HomeApi2 homeApi2 = parentComponent.getHomeApi2();
            Preconditions.checkNotNull(homeApi2, "Cannot return null from a non-@Nullable component method");
            return homeApi2;
        }

    }

    /**
     * UserApi is used by the login, WeChat login and pay presenters.
     */
    private static class LoginRepositoryProvider implements Provider<UserApi> {

        private final AppComponentProvider appComponentProvider;

        LoginRepositoryProvider(AppComponentProvider appComponentProvider) {
            this.appComponentProvider = appComponentProvider;
        }

        @Override
        public UserApi get() {
            UserApi userApi = appComponentProvider.getUserApi();
            Preconditions.checkNotNull(userApi, "Cannot return null from a non-@Nullable component method");
            return userApi;
        }
    }

    /**
     * RecordApi is used only by the record presenter.
     */
    private static class StudyRecordRepositoryProvider implements Provider<RecordApi> {

        private final AppComponentProvider appComponentProvider;

        StudyRecordRepositoryProvider(AppComponentProvider appComponentProvider) {
            this.appComponentProvider = appComponentProvider;
        }

        @Override
        public RecordApi get() {
            RecordApi recordApi = appComponentProvider.getRecordApi();
            Preconditions.checkNotNull(recordApi, "Cannot return null from a non-@Nullable component method");
            return recordApi;
        }
    }

    /**
     * SettingApi is used only by the setting presenter, which is wired across both init passes.
     */
    private static class SettingRepositoryProvider implements Provider<SettingApi> {

        private final AppComponentProvider appComponentProvider;

        SettingRepositoryProvider(AppComponentProvider appComponentProvider) {
            this.appComponentProvider = appComponentProvider;
        }

        @Override
        public SettingApi get() {
            SettingApi settingApi = appComponentProvider.getSettingApi();
            Preconditions.checkNotNull(settingApi, "Cannot return null from a non-@Nullable component method");
            return settingApi;
        }
    }

    /**
     * AccountApi is used by the main and account info presenters.
     */
    private static class UserInfoRepositoryProvider implements Provider<AccountApi> {

        private final AppComponentProvider appComponentProvider;

        UserInfoRepositoryProvider(AppComponentProvider appComponentProvider) {
            this.appComponentProvider = appComponentProvider;
        }

        @Override
        public AccountApi get() {
            AccountApi accountApi = appComponentProvider.getAccountApi();
            Preconditions.checkNotNull(accountApi, "Cannot return null from a non-@Nullable component method");
            return accountApi;
        }
    }

    /**
     * The class name says user, but this provider returns AlbumApi, which the album and play
     * detail presenters use.
     */
    private static class UserRepositoryProvider implements Provider<AlbumApi> {

        private final AppComponentProvider appComponentProvider;

        UserRepositoryProvider(AppComponentProvider appComponentProvider) {
            this.appComponentProvider = appComponentProvider;
        }

        @Override
        public AlbumApi get() {
            AlbumApi albumApi = appComponentProvider.getAlbumApi();
            Preconditions.checkNotNull(albumApi, "Cannot return null from a non-@Nullable component method");
            return albumApi;
        }
    }

    /**
     * The class name says course, but this provider returns FavoriteApi. It is shared by the two
     * album presenters and the play detail presenter.
     */
    private static class CourseRepositoryProvider implements Provider<FavoriteApi> {

        private final AppComponentProvider appComponentProvider;

        CourseRepositoryProvider(AppComponentProvider appComponentProvider) {
            this.appComponentProvider = appComponentProvider;
        }

        @Override
        public FavoriteApi get() {
            FavoriteApi favoriteApi = appComponentProvider.getFavoriteApi();
            Preconditions.checkNotNull(favoriteApi, "Cannot return null from a non-@Nullable component method");
            return favoriteApi;
        }
    }

    /**
     * ClassifyMenuApi backs the course classify presenter only.
     */
    private static class CourseClassifyRepositoryProvider implements Provider<ClassifyMenuApi> {

        private final AppComponentProvider appComponentProvider;

        CourseClassifyRepositoryProvider(AppComponentProvider appComponentProvider) {
            this.appComponentProvider = appComponentProvider;
        }

        @Override
        public ClassifyMenuApi get() {
            ClassifyMenuApi classifyMenuApi = appComponentProvider.getClassifyMenuApi();
            Preconditions.checkNotNull(classifyMenuApi, "Cannot return null from a non-@Nullable component method");
            return classifyMenuApi;
        }
    }

    /**
     * PlayApi is shared by the play detail presenter and the Xes play presenter.
     */
    private static class PlayDetailRepositoryProvider implements Provider<PlayApi> {

        private final AppComponentProvider appComponentProvider;

        PlayDetailRepositoryProvider(AppComponentProvider appComponentProvider) {
            this.appComponentProvider = appComponentProvider;
        }

        @Override
        public PlayApi get() {
            PlayApi playApi = appComponentProvider.getPlayApi();
            Preconditions.checkNotNull(playApi, "Cannot return null from a non-@Nullable component method");
            return playApi;
        }
    }

    /**
     * ClassifyFilterApi backs the classify presenter only.
     */
    private static class ClassifyRepositoryProvider implements Provider<ClassifyFilterApi> {

        private final AppComponentProvider appComponentProvider;

        ClassifyRepositoryProvider(AppComponentProvider appComponentProvider) {
            this.appComponentProvider = appComponentProvider;
        }

        @Override
        public ClassifyFilterApi get() {
            ClassifyFilterApi classifyFilterApi = appComponentProvider.getClassifyFilterApi();
            Preconditions.checkNotNull(classifyFilterApi, "Cannot return null from a non-@Nullable component method");
            return classifyFilterApi;
        }
    }

    /**
     * RecordPlayApi backs the mine presenter and the about-us presenter.
     */
    private static class MineRepositoryProvider implements Provider<RecordPlayApi> {

        private final AppComponentProvider appComponentProvider;

        MineRepositoryProvider(AppComponentProvider appComponentProvider) {
            this.appComponentProvider = appComponentProvider;
        }

        @Override
        public RecordPlayApi get() {
            RecordPlayApi recordPlayApi = appComponentProvider.getRecordPlayApi();
            Preconditions.checkNotNull(recordPlayApi, "Cannot return null from a non-@Nullable component method");
            return recordPlayApi;
        }
    }

    /**
     * MyCourseVipApi is used only by the my-course presenter, together with StudyApi.
     */
    private static class MyCourseRepositoryProvider implements Provider<MyCourseVipApi> {

        private final AppComponentProvider appComponentProvider;

        MyCourseRepositoryProvider(AppComponentProvider appComponentProvider) {
            this.appComponentProvider = appComponentProvider;
        }

        @Override
        public MyCourseVipApi get() {
            MyCourseVipApi myCourseVipApi = appComponentProvider.getMyCourseVipApi();
            Preconditions.checkNotNull(myCourseVipApi, "Cannot return null from a non-@Nullable component method");
            return myCourseVipApi;
        }
    }

    /**
     * PayApi is used by the pay presenter, together with UserApi.
     */
    private static class VipPayRepositoryProvider implements Provider<PayApi> {

        private final AppComponentProvider appComponentProvider;

        VipPayRepositoryProvider(AppComponentProvider appComponentProvider) {
            this.appComponentProvider = appComponentProvider;
        }

        @Override
        public PayApi get() {
            PayApi payApi = appComponentProvider.getPayApi();
            Preconditions.checkNotNull(payApi, "Cannot return null from a non-@Nullable component method");
            return payApi;
        }
    }

    /**
     * ClassifyBrandApi backs the brand presenter only.
     */
    private static class BrandRepositoryProvider implements Provider<ClassifyBrandApi> {

        private final AppComponentProvider appComponentProvider;

        BrandRepositoryProvider(AppComponentProvider appComponentProvider) {
            this.appComponentProvider = appComponentProvider;
        }

        @Override
        public ClassifyBrandApi get() {
            ClassifyBrandApi classifyBrandApi = appComponentProvider.getClassifyBrandApi();
            Preconditions.checkNotNull(classifyBrandApi, "Cannot return null from a non-@Nullable component method");
            return classifyBrandApi;
        }
    }

    /**
     * StudyApi is the most widely shared API. It serves the my-course, study plan and both study
     * report presenters.
     */
    private static class StudyRepositoryProvider implements Provider<StudyApi> {

        private final AppComponentProvider appComponentProvider;

        StudyRepositoryProvider(AppComponentProvider appComponentProvider) {
            this.appComponentProvider = appComponentProvider;
        }

        @Override
        public StudyApi get() {
            StudyApi studyApi = appComponentProvider.getStudyApi();
            Preconditions.checkNotNull(studyApi, "Cannot return null from a non-@Nullable component method");
            return studyApi;
        }
    }

    /**
     * SearchApi backs the search presenter only.
     */
    private static class SearchRepositoryProvider implements Provider<SearchApi> {

        private final AppComponentProvider appComponentProvider;

        SearchRepositoryProvider(AppComponentProvider appComponentProvider) {
            this.appComponentProvider = appComponentProvider;
        }

        @Override
        public SearchApi get() {
            SearchApi searchApi = appComponentProvider.getSearchApi();
            Preconditions.checkNotNull(searchApi, "Cannot return null from a non-@Nullable component method");
            return searchApi;
        }
    }

    /**
     * ExerciseMenuApi backs the assessment presenter.
     */
    private static class ExerciseRepositoryProvider implements Provider<ExerciseMenuApi> {

        private final AppComponentProvider appComponentProvider;

        ExerciseRepositoryProvider(AppComponentProvider appComponentProvider) {
            this.appComponentProvider = appComponentProvider;
        }

        @Override
        public ExerciseMenuApi get() {
            ExerciseMenuApi exerciseMenuApi = appComponentProvider.getExerciseMenuApi();
            Preconditions.checkNotNull(exerciseMenuApi, "Cannot return null from a non-@Nullable component method");
            return exerciseMenuApi;
        }
    }

    /**
     * ExerciseApi backs the exercise result presenter used by two screens.
     */
    private static class ExamRepositoryProvider implements Provider<ExerciseApi> {

        private final AppComponentProvider appComponentProvider;

        ExamRepositoryProvider(AppComponentProvider appComponentProvider) {
            this.appComponentProvider = appComponentProvider;
        }

        @Override
        public ExerciseApi get() {
            ExerciseApi exerciseApi = appComponentProvider.getExerciseApi();
            Preconditions.checkNotNull(exerciseApi, "Cannot return null from a non-@Nullable component method");
            return exerciseApi;
        }
    }

    /**
     * WrongBookApi backs the wrong book presenter shared by four screens.
     */
    private static class WrongBookRepositoryProvider implements Provider<WrongBookApi> {

        private final AppComponentProvider appComponentProvider;

        WrongBookRepositoryProvider(AppComponentProvider appComponentProvider) {
            this.appComponentProvider = appComponentProvider;
        }

        @Override
        public WrongBookApi get() {
            WrongBookApi wrongBookApi = appComponentProvider.getWrongBookApi();
            Preconditions.checkNotNull(wrongBookApi, "Cannot return null from a non-@Nullable component method");
            return wrongBookApi;
        }
    }


}
