package com.dalsaria.education.di;

import com.dalsaria.education.o.dialog.play.PlaySettingDialog;
import com.dalsaria.education.o.dialog.play.PlaySettingDialogMembersInjector;
import com.dalsaria.education.o.dialog.play.PlaySettingPresenter;
import com.dalsaria.education.o.dialog.play.PlaySettingPresenterFactory;
import com.dalsaria.education.ui.presenter.factory.PresenterFactory;
import com.dalsaria.education.common.presenter.factory.PresenterMembersInjector;
import com.dalsaria.education.ui.presenter.factory.WrongBookPresenter;
import com.dalsaria.education.component.AppComponentProvider;
import com.dalsaria.education.ui.accountInfo.AccountInfoActivity;
import com.dalsaria.education.ui.accountInfo.AccountInfoMembersInjector;
import com.dalsaria.education.ui.accountInfo.AccountInfoPresenter;
import com.dalsaria.education.ui.accountInfo.AccountInfoPresenterFactory;
import com.dalsaria.education.ui.accountInfo.AccountInfoPresenterMembersInjector;
import com.dalsaria.education.ui.album.multiplex.AlbumMultiplexActivity;
import com.dalsaria.education.ui.album.multiplex.AlbumMultiplexMembersInjector;
import com.dalsaria.education.ui.album.multiplex.AlbumMultiplexPresenterFactory;
import com.dalsaria.education.ui.album.multiplex.AlbumMultiplexPresenterImpl;
import com.dalsaria.education.ui.album.multiplex.AlbumMultiplexPresenterMembersInjector;
import com.dalsaria.education.ui.album.simple.AlbumSimpleActivity;
import com.dalsaria.education.ui.album.simple.AlbumSimpleMembersInjector;
import com.dalsaria.education.ui.album.simple.AlbumSimplePresenter;
import com.dalsaria.education.ui.album.simple.AlbumSimplePresenterFactory;
import com.dalsaria.education.ui.album.simple.AlbumSimplePresenterMembersInjector;
import com.dalsaria.education.ui.brand.BrandDetailActivity;
import com.dalsaria.education.ui.brand.BrandDetailActivityInjector;
import com.dalsaria.education.ui.brand.BrandPresenter;
import com.dalsaria.education.ui.brand.BrandPresenterFactory;
import com.dalsaria.education.ui.brand.BrandPresenterMembersInjector;
import com.dalsaria.education.ui.classify.ClassifyActivity;
import com.dalsaria.education.ui.classify.ClassifyActivityInjector;
import com.dalsaria.education.ui.classify.ClassifyPresenterFactory;
import com.dalsaria.education.ui.classify.ClassifyPresenterImpl;
import com.dalsaria.education.ui.classify.ClassifyPresenterMembersInjector;
import com.dalsaria.education.ui.course_classify.CourseClassifyActivity;
import com.dalsaria.education.ui.course_classify.CourseClassifyActivityMembersInjector;
import com.dalsaria.education.ui.course_classify.CourseClassifyPresenter;
import com.dalsaria.education.ui.course_classify.CourseClassifyPresenterFactory;
import com.dalsaria.education.ui.course_classify.CourseClassifyPresenterMembersInjector;
import com.dalsaria.education.ui.detail.PlayDetailActivity;
import com.dalsaria.education.ui.detail.PlayDetailActivityMembersInjector;
import com.dalsaria.education.ui.detail.PlayDetailPresenter;
import com.dalsaria.education.ui.detail.PlayDetailPresenterFactory;
import com.dalsaria.education.ui.detail.PlayDetailPresenterMembersInjector;
import com.dalsaria.education.ui.detail.dalnotra.DalnotraPlayDetailActivity;
import com.dalsaria.education.ui.detail.dalnotra.DalnotraPlayDetailActivityMembersInjector;
import com.dalsaria.education.ui.exercise.AssessmentExerciseActivity;
import com.dalsaria.education.ui.exercise.AssessmentExerciseActivityInjector;
import com.dalsaria.education.ui.exercise.AssessmentPresenterFactory;
import com.dalsaria.education.ui.exercise.ExerciseMenuPresenter;
import com.dalsaria.education.ui.exercise.ExercisePresenterInjector;
import com.dalsaria.education.ui.exercise.exercisecompleted.ExerciseCompletedActivity;
import com.dalsaria.education.ui.exercise.exercisecompleted.ExerciseCompletedActivityInjector;
import com.dalsaria.education.ui.exercise.presenter.ExerciseCompletedPresenterFactory;
import com.dalsaria.education.ui.exercise.presenter.ExerciseCompletedPresenterInjector;
import com.dalsaria.education.ui.exercise.presenter.ExerciseResultPresenter;
import com.dalsaria.education.ui.exercise2.activity.ToEvaluatedActivity;
import com.dalsaria.education.ui.exercise2.activity.ToEvaluatedActivityInjector;
import com.dalsaria.education.ui.exercise2.activity.WrongBookActivity;
import com.dalsaria.education.ui.exercise2.activity.WrongBookActivityInjector;
import com.dalsaria.education.ui.exercise2.activity.WrongBookHistoryActivity;
import com.dalsaria.education.ui.exercise2.activity.WrongBookHistoryActivity2;
import com.dalsaria.education.ui.exercise2.activity.WrongBookHistoryActivity2Injector;
import com.dalsaria.education.ui.exercise2.activity.WrongBookHistoryActivityInjector;
import com.dalsaria.education.ui.home.wrongbook.activity.MyWrongBookActivity;
import com.dalsaria.education.ui.home.wrongbook.activity.MyWrongBookActivity_MembersInjector;
import com.dalsaria.education.ui.login.LoginActivity;
import com.dalsaria.education.ui.login.LoginActivity_MembersInjector;
import com.dalsaria.education.ui.login.LoginPresenter;
import com.dalsaria.education.ui.login.LoginPresenter_Factory;
import com.dalsaria.education.ui.login.LoginPresenter_MembersInjector;
import com.dalsaria.education.ui.login.contract.UserContractActivity;
import com.dalsaria.education.ui.login.contract.UserContractActivityMembersInjector;
import com.dalsaria.education.ui.login.contract.UserContractPresenter;
import com.dalsaria.education.ui.login.contract.UserContractPresenterFactory;
import com.dalsaria.education.ui.main.MainActivity;
import com.dalsaria.education.ui.main.MainActivityMembersInjector;
import com.dalsaria.education.ui.main.MainPresenterFactory;
import com.dalsaria.education.ui.main.MainPresenterImpl;
import com.dalsaria.education.ui.main.MainPresenterMembersInjector;
import com.dalsaria.education.ui.main.child.ChildPresenterFactory;
import com.dalsaria.education.ui.main.child.ChildPresenterMembersInjector;
import com.dalsaria.education.ui.main.child.FirstPageMembersInjector;
import com.dalsaria.education.ui.main.child.GradeGuideDialog;
import com.dalsaria.education.ui.main.child.MainGradeSelectDialog;
import com.dalsaria.education.ui.main.child.MainGradeSelectPresenter;
import com.dalsaria.education.ui.main.child.SecondPageMembersInjector;
import com.dalsaria.education.ui.mine.MineActivity;
import com.dalsaria.education.ui.mine.MineActivityMembersInjector;
import com.dalsaria.education.ui.mine.MinePresenter;
import com.dalsaria.education.ui.mine.MinePresenterFactory;
import com.dalsaria.education.ui.mine.MinePresenterMembersInjector;
import com.dalsaria.education.ui.mine.view.AboutUsDialog;
import com.dalsaria.education.ui.mine.view.AboutUsDialog_MembersInjector;
import com.dalsaria.education.ui.mine.view.AboutUsPresenter;
import com.dalsaria.education.ui.mine.view.AboutUsPresenter_Factory;
import com.dalsaria.education.ui.mine.view.AboutUsPresenter_MembersInjector;
import com.dalsaria.education.ui.mycourse.CoursePresenterFactory;
import com.dalsaria.education.ui.mycourse.CoursePresenterMembersInjector;
import com.dalsaria.education.ui.mycourse.MyCourseActivity;
import com.dalsaria.education.ui.mycourse.MyCourseActivityMembersInjector;
import com.dalsaria.education.ui.mycourse.MyCoursePresenter;
import com.dalsaria.education.ui.pay.OtherSinglePayActivity;
import com.dalsaria.education.ui.pay.OtherSinglePayActivityMembersInjector;
import com.dalsaria.education.ui.pay.OtherVipPayActivity;
import com.dalsaria.education.ui.pay.OtherVipPayActivityMembersInjector;
import com.dalsaria.education.ui.pay.OtherVipPayBrandActivity;
import com.dalsaria.education.ui.pay.OtherVipPayBrandActivityMembersInjector;
import com.dalsaria.education.ui.pay.PayPresenterFactory;
import com.dalsaria.education.ui.pay.PayPresenterMembersInjector;
import com.dalsaria.education.ui.pay.SinglePayActivity;
import com.dalsaria.education.ui.pay.SinglePayActivityMembersInjector;
import com.dalsaria.education.ui.pay.VipPayActivity;
import com.dalsaria.education.ui.pay.VipPayActivityMembersInjector;
import com.dalsaria.education.ui.pay.VipPayBrandActivity;
import com.dalsaria.education.ui.pay.VipPayBrandActivityMembersInjector;
import com.dalsaria.education.ui.pay.VipPayPresenter;
import com.dalsaria.education.ui.pingbao.ScreenSaverActivity;
import com.dalsaria.education.ui.pingbao.ScreenSaverActivityInjector;
import com.dalsaria.education.ui.pingbao.ScreenSaverPresenter;
import com.dalsaria.education.ui.pingbao.ScreenSaverPresenterFactory;
import com.dalsaria.education.ui.record.RecordActivity;
import com.dalsaria.education.ui.record.RecordActivityInjector;
import com.dalsaria.education.ui.record.RecordPresenterFactory;
import com.dalsaria.education.ui.record.RecordPresenterImpl;
import com.dalsaria.education.ui.record.RecordPresenterInjector;
import com.dalsaria.education.ui.search.SearchActivity;
import com.dalsaria.education.ui.search.SearchActivityInjector;
import com.dalsaria.education.ui.search.SearchPresenter;
import com.dalsaria.education.ui.search.SearchPresenterFactory;
import com.dalsaria.education.ui.search.SearchPresenterInjector;
import com.dalsaria.education.ui.setting.SettingActivity;
import com.dalsaria.education.ui.setting.SettingActivityInjector;
import com.dalsaria.education.ui.setting.SettingPresenter;
import com.dalsaria.education.ui.setting.SettingPresenterFactory;
import com.dalsaria.education.ui.setting.SettingPresenterInjector;
import com.dalsaria.education.ui.splash.SplashActivity;
import com.dalsaria.education.ui.splash.SplashActivityInjector;
import com.dalsaria.education.ui.splash.SplashPresenterImpl_Factory;
import com.dalsaria.education.ui.splash.SplashPresenterInjector;
import com.dalsaria.education.ui.study.plan.StudyPlanActivity;
import com.dalsaria.education.ui.study.plan.StudyPlanActivityMembersInjector;
import com.dalsaria.education.ui.study.plan.StudyPlanPresenter;
import com.dalsaria.education.ui.study.plan.StudyPlanPresenterFactory;
import com.dalsaria.education.ui.study.plan.StudyPlanPresenterMembersInjector;
import com.dalsaria.education.ui.study.report.StudyReportActivity;
import com.dalsaria.education.ui.study.report.StudyReportActivity2;
import com.dalsaria.education.ui.study.report.StudyReportActivity2MembersInjector;
import com.dalsaria.education.ui.study.report.StudyReportActivity2PresenterFactory;
import com.dalsaria.education.ui.study.report.StudyReportActivity2PresenterMembersInjector;
import com.dalsaria.education.ui.study.report.StudyReportActivityMembersInjector;
import com.dalsaria.education.ui.study.report.StudyReportDataPresenterImpl;
import com.dalsaria.education.ui.study.report.StudyReportPresenterFactory;
import com.dalsaria.education.ui.study.report.StudyReportPresenterMembersInjector;
import com.dalsaria.education.ui.study.report.StudyReportRootPresenterImpl;
import com.dalsaria.education.ui.studyCenter.StudyCenterActivity;
import com.dalsaria.education.ui.studyCenter.StudyCenterActivityMembersInjector;
import com.dalsaria.education.ui.studyCenter.StudyCenterPresenter;
import com.dalsaria.education.ui.studyCenter.StudyCenterPresenterFactory;
import com.dalsaria.education.ui.studyCenter.StudyCenterPresenterMembersInjector;
import com.dalsaria.education.ui.thirdplay.dalnotra.DalnotraPlayVideoView;
import com.dalsaria.education.ui.thirdplay.dalnotra.DalnotraPlayVideoView_MembersInjector;
import com.dalsaria.education.ui.thirdplay.xueersi.XESPlayPresenterImpl;
import com.dalsaria.education.ui.thirdplay.xueersi.XESPlayPresenterImplFactory;
import com.dalsaria.education.ui.thirdplay.xueersi.XESPlayPresenterImplMembersInjector;
import com.dalsaria.education.ui.thirdplay.xueersi.XesVideoPlayerView;
import com.dalsaria.education.ui.web.CommonWebViewActivity;
import com.dalsaria.education.wxapi.WXEntryActivity;
import com.dalsaria.education.wxapi.WXEntryActivity_MembersInjector;
import com.dalsaria.education.wxapi.login.WxLoginMembersInjector;
import com.dalsaria.education.wxapi.login.WxLoginPresenter;
import com.dalsaria.education.wxapi.login.WxLoginPresenterFactory;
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
import com.renvenia.provider.data.interactor.api.StudyCenterApi;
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
    private Provider<HomeApi> mainRepositoryProvider;

    private Provider<HomeApi2> splashRepositoryProvider;

    private Provider splashPresenterProvider;

    private Provider<MinePresenter> minePresenterProvider;

    private Provider<MainPresenterImpl> mainPresenterProvider;

    private Provider<UserApi> loginRepositoryProvider;

    private Provider<LoginPresenter> loginPresenterProvider;

    private Provider<BaseView> schedulerProvider;

    private Provider<MainGradeSelectPresenter> mainViewPresenterProvider;

    private Provider<RecordApi> studyRecordRepositoryProvider;

    private Provider<RecordPresenterImpl> recordPresenterProvider;

    private Provider<FavoriteApi> courseRepositoryProvider;

    private Provider<AlbumApi> userRepositoryProvider;

    private Provider<PlayApi> playDetailRepositoryProvider;

    private Provider<AlbumSimplePresenter> albumSimplePresenterProvider;

    private Provider<AlbumMultiplexPresenterImpl> albumMultiplexPresenterProvider;

    private Provider<PlayDetailPresenter> playDetailPresenterProvider;

    private Provider<AboutUsPresenter> mineViewPresenterProvider;

    private Provider<ScreenSaverPresenter> screenSaverPresenterProvider;

    private Provider<ClassifyPresenterImpl> classifyPresenterProvider;

    private Provider<ClassifyFilterApi> classifyRepositoryProvider;

    private Provider<MyCoursePresenter> myCoursePresenterProvider;

    private Provider<AccountApi> userInfoRepositoryProvider;

    private Provider<MyCourseVipApi> myCourseRepositoryProvider;

    private Provider<StudyApi> studyRepositoryProvider;

    private Provider<PayApi> vipPayRepositoryProvider;

    private Provider<RecordPlayApi> mineRepositoryProvider;

    private Provider<ClassifyBrandApi> brandRepositoryProvider;

    private Provider<BrandPresenter> brandPresenterProvider;

    private Provider<XESPlayPresenterImpl> thirdPlayPresenterProvider;

    private Provider<VipPayPresenter> payPresenterProvider;

    private Provider<StudyReportDataPresenterImpl> studyReport2PresenterProvider;

    private Provider<StudyReportRootPresenterImpl> studyReportPresenterProvider;

    private Provider<CourseClassifyPresenter> courseClassifyPresenterProvider;

    private Provider<StudyPlanPresenter> studyPlanPresenterProvider;

    private Provider<SearchPresenter> searchPresenterProvider;

    private Provider<SettingPresenter> settingPresenterProvider;

    private Provider<StudyCenterPresenter> studyCenterPresenterProvider;

    private Provider<AccountInfoPresenter> accountInfoPresenterProvider;

    private Provider<ExerciseMenuPresenter> exercisePresenterProvider;

    private Provider<WrongBookPresenter> wrongBookPresenterProvider;

    private Provider<ExerciseApi> examRepositoryProvider;

    private Provider<ExerciseResultPresenter> exerciseResultPresenterProvider;

    private Provider<PlaySettingPresenter> playSettingPresenterProvider;

    private Provider<WrongBookApi> wrongBookRepositoryProvider;

    private Provider<SearchApi> searchRepositoryProvider;

    private Provider<WxLoginPresenter> wxPresenterProvider;

    private Provider<UserContractPresenter> loginContractPresenterProvider;

    private Provider<StudyCenterApi> studyCenterRepositoryProvider;

    private Provider<ClassifyMenuApi> courseClassifyRepositoryProvider;

    private Provider<SettingApi> settingRepositoryProvider;

    private Provider<ExerciseMenuApi> exerciseRepositoryProvider;

    private MembersInjector<GradeGuideDialog> mainViewFragmentInjector;

    private MembersInjector<SplashActivity> splashActivityInjector;

    private MembersInjector<SinglePayActivity> singlePayActivityInjector;

    private MembersInjector<MainActivity> mainActivityInjector;

    private MembersInjector<MineActivity> mineActivityInjector;

    private MembersInjector<WrongBookActivity> wrongBookActivityInjector;

    private MembersInjector<SearchActivity> searchActivityInjector;

    private MembersInjector<AssessmentExerciseActivity> assessmentExerciseActivityInjector;

    private MembersInjector<ExerciseCompletedActivity> exerciseCompletedActivityInjector;

    private MembersInjector<LoginActivity> loginActivityInjector;

    private MembersInjector<PlayDetailActivity> playDetailActivityInjector;

    private MembersInjector<BrandDetailActivity> brandDetailActivityInjector;

    private MembersInjector<AlbumMultiplexActivity> albumMultiplexActivityInjector;

    private MembersInjector<VipPayBrandActivity> vipPayBrandActivityInjector;

    private MembersInjector<StudyCenterActivity> studyCenterActivityInjector;

    private MembersInjector<MainGradeSelectDialog> mainViewHolderInjector;

    private MembersInjector<DalnotraPlayVideoView> dalnotraPlayVideoViewInjector;

    private MembersInjector<XesVideoPlayerView> thirdPlayActivityInjector;

    private MembersInjector<DalnotraPlayDetailActivity> dalnotraPlayDetailActivityInjector;

    private MembersInjector<AlbumSimpleActivity> albumSimpleActivityInjector;

    private MembersInjector<OtherSinglePayActivity> otherSinglePayActivityInjector;

    private MembersInjector<OtherVipPayActivity> otherVipPayActivityInjector;

    private MembersInjector<OtherVipPayBrandActivity> otherVipPayBrandActivityInjector;

    private MembersInjector<VipPayActivity> vipPayActivityInjector;

    private MembersInjector<WrongBookHistoryActivity2> wrongBookHistoryActivity2Injector;

    private MembersInjector<UserContractActivity> userContractActivityInjector;

    private MembersInjector<ClassifyActivity> classifyActivityInjector;

    private MembersInjector<MyCourseActivity> myCourseActivityInjector;

    private MembersInjector<StudyPlanActivity> studyPlanActivityInjector;

    private MembersInjector<PlaySettingDialog> playSettingDialogInjector;

    private MembersInjector<AboutUsDialog> mineViewInjector;

    private MembersInjector<ScreenSaverActivity> screenSaverActivityInjector;

    private MembersInjector<CourseClassifyActivity> courseClassifyActivityInjector;

    private MembersInjector<WrongBookHistoryActivity> wrongBookHistoryActivityInjector;

    private MembersInjector<StudyReportActivity2> studyReportActivity2Injector;

    private MembersInjector<MainPresenterImpl> mainPresenterInjector;

    private MembersInjector<MinePresenter> minePresenterInjector;

    private MembersInjector<WXEntryActivity> wxEntryActivityInjector;

    private MembersInjector<WxLoginPresenter> wxPresenterInjector;

    private MembersInjector<LoginPresenter> loginPresenterInjector;

    private MembersInjector<XESPlayPresenterImpl> thirdPlayPresenterInjector;

    private MembersInjector<StudyReportDataPresenterImpl> studyReport2PresenterInjector;

    private MembersInjector<MyCoursePresenter> myCoursePresenterInjector;

    private MembersInjector<BrandPresenter> brandPresenterInjector;

    private MembersInjector<StudyReportRootPresenterImpl> studyReportPresenterInjector;

    private MembersInjector<CourseClassifyPresenter> courseClassifyPresenterInjector;

    private MembersInjector<StudyPlanPresenter> studyPlanPresenterInjector;

    private MembersInjector<SearchPresenter> searchPresenterInjector;

    private MembersInjector<SettingPresenter> settingPresenterInjector;

    private MembersInjector<StudyCenterPresenter> studyCenterPresenterInjector;

    private MembersInjector<AccountInfoPresenter> accountInfoPresenterInjector;

    private MembersInjector<ExerciseMenuPresenter> exercisePresenterInjector;

    private MembersInjector<WrongBookPresenter> wrongBookPresenterInjector;

    private MembersInjector<ExerciseResultPresenter> exerciseResultPresenterInjector;

    private MembersInjector<MainGradeSelectPresenter> mainViewPresenterInjector;

    private MembersInjector<RecordActivity> recordActivityInjector;

    private MembersInjector<AccountInfoActivity> accountInfoActivityInjector;

    private MembersInjector<AlbumMultiplexPresenterImpl> albumMultiplexPresenterInjector;

    private MembersInjector<AboutUsPresenter> mineViewPresenterInjector;

    private MembersInjector<RecordPresenterImpl> recordPresenterInjector;

    private MembersInjector<AlbumSimplePresenter> albumSimplePresenterInjector;

    private MembersInjector<PlayDetailPresenter> playDetailPresenterInjector;

    private MembersInjector<ClassifyPresenterImpl> classifyPresenterInjector;

    private MembersInjector<MyWrongBookActivity> myWrongBookActivityInjector;

    private MembersInjector splashPresenterInjector;

    private MembersInjector<VipPayPresenter> payPresenterInjector;

    private MembersInjector<ToEvaluatedActivity> toEvaluatedActivityInjector;

    private MembersInjector<SettingActivity> settingActivityInjector;

    private MembersInjector<StudyReportActivity> studyReportActivityInjector;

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

        // The main repository provider is reused later by the grade dialogs' presenter, so it has
        // to stay assigned before that presenter injector is created.
        this.mainRepositoryProvider =
                new MainRepositoryProvider(builder.parentComponent);

        // Account access is created here, ahead of its first use in the main presenter, and is
        // reused later by the account info presenter.
        this.userInfoRepositoryProvider =
                new UserInfoRepositoryProvider(builder.parentComponent);

        this.mainPresenterInjector =
                MainPresenterMembersInjector.create(mainRepositoryProvider, userInfoRepositoryProvider);

        this.mainPresenterProvider =
                MainPresenterFactory.create(mainPresenterInjector, schedulerProvider);

        this.mainActivityInjector =
                MainActivityMembersInjector.create(mainPresenterProvider);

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

        // GradeGuideDialog and MainGradeSelectDialog are both injected from this single presenter
        // provider.
        this.mainViewPresenterInjector =
                ChildPresenterMembersInjector.create(mainRepositoryProvider);

        this.mainViewPresenterProvider =
                ChildPresenterFactory.create(mainViewPresenterInjector, schedulerProvider);

        this.mainViewFragmentInjector =
                FirstPageMembersInjector.create(mainViewPresenterProvider);

        this.mainViewHolderInjector =
                SecondPageMembersInjector.create(mainViewPresenterProvider);

        // The contract presenter has no fields to inject, so a no-op members injector is passed.
        // The factory still needs the shared BaseView provider.
        this.loginContractPresenterProvider =
                UserContractPresenterFactory.create(MembersInjectors.noOp(), schedulerProvider);

        this.userContractActivityInjector =
                UserContractActivityMembersInjector.create(loginContractPresenterProvider);

        this.wxPresenterInjector =
                WxLoginMembersInjector.create(loginRepositoryProvider);

        this.wxPresenterProvider =
                WxLoginPresenterFactory.create(wxPresenterInjector, schedulerProvider);

        this.wxEntryActivityInjector =
                WXEntryActivity_MembersInjector.create(wxPresenterProvider);

        this.studyRecordRepositoryProvider =
                new StudyRecordRepositoryProvider(builder.parentComponent);

        this.recordPresenterInjector =
                RecordPresenterInjector.create(studyRecordRepositoryProvider);

        this.recordPresenterProvider =
                RecordPresenterFactory.create(recordPresenterInjector, schedulerProvider);

        this.recordActivityInjector =
                RecordActivityInjector.create(recordPresenterProvider);

        // Album data and favorites are used by both album presenters and by play detail. Both are
        // created once here and shared.
        this.userRepositoryProvider =
                new UserRepositoryProvider(builder.parentComponent);

        this.courseRepositoryProvider =
                new CourseRepositoryProvider(builder.parentComponent);

        this.albumSimplePresenterInjector =
                AlbumSimplePresenterMembersInjector.create(userRepositoryProvider, courseRepositoryProvider);

        this.albumSimplePresenterProvider =
                AlbumSimplePresenterFactory.create(albumSimplePresenterInjector, schedulerProvider);

        this.albumSimpleActivityInjector =
                AlbumSimpleMembersInjector.create(albumSimplePresenterProvider);

        this.albumMultiplexPresenterInjector =
                AlbumMultiplexPresenterMembersInjector.create(userRepositoryProvider, courseRepositoryProvider);

        this.albumMultiplexPresenterProvider =
                AlbumMultiplexPresenterFactory.create(albumMultiplexPresenterInjector, schedulerProvider);

        this.albumMultiplexActivityInjector =
                AlbumMultiplexMembersInjector.create(albumMultiplexPresenterProvider);

        this.playDetailRepositoryProvider =
                new PlayDetailRepositoryProvider(builder.parentComponent);

        this.playDetailPresenterInjector =
                PlayDetailPresenterMembersInjector.create(playDetailRepositoryProvider, courseRepositoryProvider);

        this.playDetailPresenterProvider =
                PlayDetailPresenterFactory.create(playDetailPresenterInjector, schedulerProvider);

        this.playDetailActivityInjector =
                PlayDetailActivityMembersInjector.create(playDetailPresenterProvider);

        // The Dalnotra detail screen reuses the play detail presenter provider instead of having its
        // own presenter type.
        this.dalnotraPlayDetailActivityInjector =
                DalnotraPlayDetailActivityMembersInjector.create(playDetailPresenterProvider);

        this.thirdPlayPresenterInjector =
                XESPlayPresenterImplMembersInjector.create(playDetailRepositoryProvider);

        this.thirdPlayPresenterProvider =
                XESPlayPresenterImplFactory.create(thirdPlayPresenterInjector, schedulerProvider);

        // The fully qualified name keeps this PresenterMembersInjector apart from the imported one
        // in the common presenter package, which is used for the wrong book presenter.
        this.thirdPlayActivityInjector =
                com.dalsaria.education.ui.thirdplay.xueersi.PresenterMembersInjector.create(thirdPlayPresenterProvider);

        // The Dalnotra video view and the Xes player view share one presenter provider.
        this.dalnotraPlayVideoViewInjector =
                DalnotraPlayVideoView_MembersInjector.create(thirdPlayPresenterProvider);

        this.classifyRepositoryProvider =
                new ClassifyRepositoryProvider(builder.parentComponent);

        this.classifyPresenterInjector =
                ClassifyPresenterMembersInjector.create(classifyRepositoryProvider);

        this.classifyPresenterProvider =
                ClassifyPresenterFactory.create(classifyPresenterInjector, schedulerProvider);

        this.classifyActivityInjector =
                ClassifyActivityInjector.create(classifyPresenterProvider);

        // The field called mineRepositoryProvider supplies RecordPlayApi. It backs both the mine
        // presenter and the about-us presenter.
        this.mineRepositoryProvider =
                new MineRepositoryProvider(builder.parentComponent);

        this.minePresenterInjector =
                MinePresenterMembersInjector.create(mineRepositoryProvider);

        this.minePresenterProvider =
                MinePresenterFactory.create(minePresenterInjector, schedulerProvider);

        this.mineActivityInjector =
                MineActivityMembersInjector.create(minePresenterProvider);

        this.vipPayRepositoryProvider =
                new VipPayRepositoryProvider(builder.parentComponent);

        // The pay presenter takes both the pay API and the user API, so the login repository
        // provider must already exist at this point.
        this.payPresenterInjector =
                PayPresenterMembersInjector.create(vipPayRepositoryProvider, loginRepositoryProvider);

        // This one pay presenter provider serves six pay screens: vip, single, other vip, other
        // single, vip brand and other vip brand.
        this.payPresenterProvider =
                PayPresenterFactory.create(payPresenterInjector, schedulerProvider);

        this.vipPayActivityInjector =
                VipPayActivityMembersInjector.create(payPresenterProvider);

        this.singlePayActivityInjector =
                SinglePayActivityMembersInjector.create(payPresenterProvider);

        // The play setting presenter has nothing to inject, so a no-op injector is used in the
        // same way as for the contract presenter.
        this.playSettingPresenterProvider =
                PlaySettingPresenterFactory.create(MembersInjectors.noOp(), schedulerProvider);

        this.playSettingDialogInjector =
                PlaySettingDialogMembersInjector.create(playSettingPresenterProvider);

        this.mineViewPresenterInjector =
                AboutUsPresenter_MembersInjector.create(mineRepositoryProvider);

        this.mineViewPresenterProvider =
                AboutUsPresenter_Factory.create(mineViewPresenterInjector, schedulerProvider);

        this.mineViewInjector =
                AboutUsDialog_MembersInjector.create(mineViewPresenterProvider);

        // The explicit type argument gives the no-op injector a concrete type here, while the
        // other noOp calls rely on inference.
        this.screenSaverPresenterProvider =
                ScreenSaverPresenterFactory.create(MembersInjectors.<ScreenSaverPresenter>noOp(), schedulerProvider);

        this.screenSaverActivityInjector =
                ScreenSaverActivityInjector.create(screenSaverPresenterProvider);

        this.brandRepositoryProvider =
                new BrandRepositoryProvider(builder.parentComponent);

        this.brandPresenterInjector =
                BrandPresenterMembersInjector.create(brandRepositoryProvider);

        this.brandPresenterProvider =
                BrandPresenterFactory.create(brandPresenterInjector, schedulerProvider);

        this.brandDetailActivityInjector =
                BrandDetailActivityInjector.create(brandPresenterProvider);

        this.myCourseRepositoryProvider =
                new MyCourseRepositoryProvider(builder.parentComponent);

        // Study data is shared by the my-course, study plan and both study report presenters. It
        // is created once here, before the first of them.
        this.studyRepositoryProvider =
                new StudyRepositoryProvider(builder.parentComponent);

        this.myCoursePresenterInjector =
                CoursePresenterMembersInjector.create(myCourseRepositoryProvider, studyRepositoryProvider);

        this.myCoursePresenterProvider =
                CoursePresenterFactory.create(myCoursePresenterInjector, schedulerProvider);

        this.myCourseActivityInjector =
                MyCourseActivityMembersInjector.create(myCoursePresenterProvider);

        this.studyCenterRepositoryProvider =
                new StudyCenterRepositoryProvider(builder.parentComponent);

        this.studyCenterPresenterInjector =
                StudyCenterPresenterMembersInjector.create(studyCenterRepositoryProvider);

        this.studyCenterPresenterProvider =
                StudyCenterPresenterFactory.create(studyCenterPresenterInjector, schedulerProvider);

        this.studyCenterActivityInjector =
                StudyCenterActivityMembersInjector.create(studyCenterPresenterProvider);

        this.accountInfoPresenterInjector =
                AccountInfoPresenterMembersInjector.create(userInfoRepositoryProvider);

        this.accountInfoPresenterProvider =
                AccountInfoPresenterFactory.create(accountInfoPresenterInjector, schedulerProvider);

        this.accountInfoActivityInjector =
                AccountInfoMembersInjector.create(accountInfoPresenterProvider);

        this.courseClassifyRepositoryProvider =
                new CourseClassifyRepositoryProvider(builder.parentComponent);

        this.courseClassifyPresenterInjector =
                CourseClassifyPresenterMembersInjector.create(courseClassifyRepositoryProvider);

        this.courseClassifyPresenterProvider =
                CourseClassifyPresenterFactory.create(courseClassifyPresenterInjector, schedulerProvider);

        this.courseClassifyActivityInjector =
                CourseClassifyActivityMembersInjector.create(courseClassifyPresenterProvider);

        // The other-vip screen is wired here because the pay presenter provider is already
        // assigned above. Moving this line above that assignment would capture null.
        this.otherVipPayActivityInjector =
                OtherVipPayActivityMembersInjector.create(payPresenterProvider);

        this.studyPlanPresenterInjector =
                StudyPlanPresenterMembersInjector.create(studyRepositoryProvider);

        this.studyPlanPresenterProvider =
                StudyPlanPresenterFactory.create(studyPlanPresenterInjector, schedulerProvider);

        this.studyPlanActivityInjector =
                StudyPlanActivityMembersInjector.create(studyPlanPresenterProvider);

        this.studyReportPresenterInjector =
                StudyReportPresenterMembersInjector.create(studyRepositoryProvider);

        this.studyReportPresenterProvider =
                StudyReportPresenterFactory.create(studyReportPresenterInjector, schedulerProvider);

        this.studyReportActivityInjector =
                StudyReportActivityMembersInjector.create(studyReportPresenterProvider);

        this.otherSinglePayActivityInjector =
                OtherSinglePayActivityMembersInjector.create(payPresenterProvider);

        this.searchRepositoryProvider =
                new SearchRepositoryProvider(builder.parentComponent);

        this.searchPresenterInjector =
                SearchPresenterInjector.create(searchRepositoryProvider);

        this.searchPresenterProvider =
                SearchPresenterFactory.create(searchPresenterInjector, schedulerProvider);

        this.searchActivityInjector =
                SearchActivityInjector.create(searchPresenterProvider);

        this.vipPayBrandActivityInjector =
                VipPayBrandActivityMembersInjector.create(payPresenterProvider);

        this.otherVipPayBrandActivityInjector =
                OtherVipPayBrandActivityMembersInjector.create(payPresenterProvider);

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

        // ExerciseMenuApi feeds the assessment presenter, while ExerciseApi below feeds the result
        // presenter. The two API types are different even though the field names are alike.
        this.exerciseRepositoryProvider =
                new ExerciseRepositoryProvider(builder.parentComponent);

        this.exercisePresenterInjector =
                ExercisePresenterInjector.create(exerciseRepositoryProvider);

        this.exercisePresenterProvider =
                AssessmentPresenterFactory.create(exercisePresenterInjector, schedulerProvider);

        this.assessmentExerciseActivityInjector =
                AssessmentExerciseActivityInjector.create(exercisePresenterProvider);

        this.examRepositoryProvider =
                new ExamRepositoryProvider(builder.parentComponent);

        this.exerciseResultPresenterInjector =
                ExerciseCompletedPresenterInjector.create(examRepositoryProvider);

        this.exerciseResultPresenterProvider =
                ExerciseCompletedPresenterFactory.create(exerciseResultPresenterInjector, schedulerProvider);

        // ToEvaluatedActivity and ExerciseCompletedActivity share the exercise result presenter
        // provider.
        this.toEvaluatedActivityInjector =
                ToEvaluatedActivityInjector.create(exerciseResultPresenterProvider);

        this.wrongBookRepositoryProvider =
                new WrongBookRepositoryProvider(builder.parentComponent);

        // This PresenterMembersInjector is the one imported from the common presenter package, not
        // the xueersi one used above.
        this.wrongBookPresenterInjector =
                PresenterMembersInjector.create(wrongBookRepositoryProvider);

        // Four wrong book screens are wired from this provider: the wrong book screen, my wrong
        // book, and both history screens.
        this.wrongBookPresenterProvider =
                PresenterFactory.create(wrongBookPresenterInjector, schedulerProvider);

        this.wrongBookActivityInjector =
                WrongBookActivityInjector.create(wrongBookPresenterProvider);

        this.myWrongBookActivityInjector =
                MyWrongBookActivity_MembersInjector.create(wrongBookPresenterProvider);

        this.exerciseCompletedActivityInjector =
                ExerciseCompletedActivityInjector.create(exerciseResultPresenterProvider);

        this.wrongBookHistoryActivityInjector =
                WrongBookHistoryActivityInjector.create(wrongBookPresenterProvider);

        this.wrongBookHistoryActivity2Injector =
                WrongBookHistoryActivity2Injector.create(wrongBookPresenterProvider);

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
    public void inject(MainActivity mainActivity) {
        mainActivityInjector.injectMembers(mainActivity);
    }

    @Override
    public void inject(LoginActivity loginActivity) {
        loginActivityInjector.injectMembers(loginActivity);
    }

    @Override
    public void inject(GradeGuideDialog mainViewFragment) {
        mainViewFragmentInjector.injectMembers(mainViewFragment);
    }

    @Override
    public void inject(MainGradeSelectDialog mainViewHolder) {
        mainViewHolderInjector.injectMembers(mainViewHolder);
    }

    @Override
    public void inject(UserContractActivity userContractActivity) {
        userContractActivityInjector.injectMembers(userContractActivity);
    }

    @Override
    public void inject(WXEntryActivity wxEntryActivity) {
        wxEntryActivityInjector.injectMembers(wxEntryActivity);
    }

    @Override
    public void inject(CommonWebViewActivity commonWebViewActivity) {
        // The web view activity has no injected members. The no-op injector keeps the call uniform
        // with the other screens while doing nothing.
        MembersInjectors.noOp().injectMembers(commonWebViewActivity);
    }

    @Override
    public void inject(RecordActivity recordActivity) {
        recordActivityInjector.injectMembers(recordActivity);
    }

    @Override
    public void inject(AlbumSimpleActivity albumSimpleActivity) {
        albumSimpleActivityInjector.injectMembers(albumSimpleActivity);
    }

    @Override
    public void inject(AlbumMultiplexActivity albumMultiplexActivity) {
        albumMultiplexActivityInjector.injectMembers(albumMultiplexActivity);
    }

    @Override
    public void inject(PlayDetailActivity playDetailActivity) {
        playDetailActivityInjector.injectMembers(playDetailActivity);
    }

    @Override
    public void inject(DalnotraPlayDetailActivity dalnotraPlayDetailActivity) {
        dalnotraPlayDetailActivityInjector.injectMembers(dalnotraPlayDetailActivity);
    }

    /**
     * The method name says activity, but the target is the Xes video player view. It goes through
     * the xueersi presenter members injector.
     */
    @Override
    public void inject(XesVideoPlayerView xesVideoPlayerView) {
        thirdPlayActivityInjector.injectMembers(xesVideoPlayerView);
    }

    @Override
    public void inject(DalnotraPlayVideoView dalnotraPlayVideoView) {
        dalnotraPlayVideoViewInjector.injectMembers(dalnotraPlayVideoView);
    }

    @Override
    public void inject(ClassifyActivity classifyActivity) {
        classifyActivityInjector.injectMembers(classifyActivity);
    }

    @Override
    public void inject(MineActivity mineActivity) {
        mineActivityInjector.injectMembers(mineActivity);
    }

    @Override
    public void inject(VipPayActivity vipPayActivity) {
        vipPayActivityInjector.injectMembers(vipPayActivity);
    }

    @Override
    public void inject(SinglePayActivity singlePayActivity) {
        singlePayActivityInjector.injectMembers(singlePayActivity);
    }

    @Override
    public void inject(PlaySettingDialog playSettingDialog) {
        playSettingDialogInjector.injectMembers(playSettingDialog);
    }

    @Override
    public void inject(AboutUsDialog mineViewFragment) {
        mineViewInjector.injectMembers(mineViewFragment);
    }

    @Override
    public void inject(ScreenSaverActivity screenSaverActivity) {
        screenSaverActivityInjector.injectMembers(screenSaverActivity);
    }

    @Override
    public void inject(BrandDetailActivity brandDetailActivity) {
        brandDetailActivityInjector.injectMembers(brandDetailActivity);
    }

    @Override
    public void inject(MyCourseActivity myCourseActivity) {
        myCourseActivityInjector.injectMembers(myCourseActivity);
    }

    @Override
    public void inject(StudyCenterActivity studyCenterActivity) {
        studyCenterActivityInjector.injectMembers(studyCenterActivity);
    }

    @Override
    public void inject(AccountInfoActivity accountInfoActivity) {
        accountInfoActivityInjector.injectMembers(accountInfoActivity);
    }

    @Override
    public void inject(CourseClassifyActivity courseClassifyActivity) {
        courseClassifyActivityInjector.injectMembers(courseClassifyActivity);
    }

    @Override
    public void inject(OtherVipPayActivity otherVipPayActivity) {
        otherVipPayActivityInjector.injectMembers(otherVipPayActivity);
    }

    @Override
    public void inject(StudyPlanActivity studyPlanActivity) {
        studyPlanActivityInjector.injectMembers(studyPlanActivity);
    }

    @Override
    public void inject(StudyReportActivity studyReportActivity) {
        studyReportActivityInjector.injectMembers(studyReportActivity);
    }

    @Override
    public void inject(OtherSinglePayActivity otherSinglePayActivity) {
        otherSinglePayActivityInjector.injectMembers(otherSinglePayActivity);
    }

    @Override
    public void inject(SearchActivity searchActivity) {
        searchActivityInjector.injectMembers(searchActivity);
    }

    @Override
    public void inject(VipPayBrandActivity vipPayBrandActivity) {
        vipPayBrandActivityInjector.injectMembers(vipPayBrandActivity);
    }

    @Override
    public void inject(OtherVipPayBrandActivity otherVipPayBrandActivity) {
        otherVipPayBrandActivityInjector.injectMembers(otherVipPayBrandActivity);
    }

    @Override
    public void inject(SettingActivity settingActivity) {
        settingActivityInjector.injectMembers(settingActivity);
    }

    @Override
    public void inject(AssessmentExerciseActivity assessmentExerciseActivity) {
        assessmentExerciseActivityInjector.injectMembers(assessmentExerciseActivity);
    }

    @Override
    public void inject(ToEvaluatedActivity toEvaluatedActivity) {
        toEvaluatedActivityInjector.injectMembers(toEvaluatedActivity);
    }

    @Override
    public void inject(WrongBookActivity wrongBookActivity) {
        wrongBookActivityInjector.injectMembers(wrongBookActivity);
    }

    @Override
    public void inject(MyWrongBookActivity myWrongBookActivity) {
        myWrongBookActivityInjector.injectMembers(myWrongBookActivity);
    }

    @Override
    public void inject(ExerciseCompletedActivity completedActivity) {
        exerciseCompletedActivityInjector.injectMembers(completedActivity);
    }

    @Override
    public void inject(WrongBookHistoryActivity wrongBookHistoryActivity) {
        wrongBookHistoryActivityInjector.injectMembers(wrongBookHistoryActivity);
    }

    @Override
    public void inject(WrongBookHistoryActivity2 wrongBookHistoryActivity2) {
        wrongBookHistoryActivity2Injector.injectMembers(wrongBookHistoryActivity2);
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
     * StudyCenterApi comes from a different package than the other APIs but follows the same null
     * check.
     */
    private static class StudyCenterRepositoryProvider implements Provider<StudyCenterApi> {

        private final AppComponentProvider appComponentProvider;

        StudyCenterRepositoryProvider(AppComponentProvider appComponentProvider) {
            this.appComponentProvider = appComponentProvider;
        }

        @Override
        public StudyCenterApi get() {
            StudyCenterApi studyCenterApi = appComponentProvider.getStudyCenterApi();
            Preconditions.checkNotNull(studyCenterApi, "Cannot return null from a non-@Nullable component method");
            return studyCenterApi;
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
