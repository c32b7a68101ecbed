/*
 * Implements AppComponent as a Dagger component. AppComponentBuilder gathers module instances, and
 * the private constructor turns them into providers and members injectors in a single initialize
 * pass; after that, inject and accessor calls only read those fields. Four providers are wrapped
 * by DoubleCheck, so UserInfoDao, UserInfoCache, the module-made PrefsWrapper and
 * ApiRequestFactory are each created lazily once per component and then shared. The PrefsWrapper
 * taken from PrefsComponent is not wrapped and is fetched again on every get. All interactor
 * injectors share the one ApiRequestFactory provider, and the LoginInfoInteractorImpl injector
 * also reads the preference, DAO and cache providers.
 */
package com.renvenia.provider.di.component;

import com.renvenia.provider.user.UserInfoCache;
import com.renvenia.provider.app.di.module.ServiceModule;
import com.renvenia.provider.app.di.module.ServiceModuleFactory;
import com.renvenia.provider.di.prefs.PrefsComponent;
import com.renvenia.provider.di.profile.ProfileModule;
import com.renvenia.provider.di.profile.ProfileModuleFactory;
import com.renvenia.provider.di.prefs2.UserPrefsFactory;
import com.renvenia.provider.di.prefs2.UserPrefsModule;
import com.renvenia.provider.bll.interactor.impl.AccountInfoInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.AccountInfoInteractorImpl_MembersInjector;
import com.renvenia.provider.bll.interactor.impl.AlbumCollectInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.AlbumCollectInteractorImpl_MembersInjector;
import com.renvenia.provider.bll.interactor.impl.AlbumInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.AlbumInteractorImpl_MembersInjector;
import com.renvenia.provider.bll.interactor.impl.AppStartInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.AppStartInteractorImpl_MembersInjector;
import com.renvenia.provider.bll.interactor.impl.BrandDetailInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.BrandDetailInteractorImpl_MembersInjector;
import com.renvenia.provider.bll.interactor.impl.ClassifyInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.ClassifyInteractorImpl_MembersInjector;
import com.renvenia.provider.bll.interactor.impl.CourseClassifyInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.CourseClassifyInteractorImpl_MembersInjector;
import com.renvenia.provider.bll.interactor.impl.EvaluatedInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.EvaluatedInteractorImpl_MembersInjector;
import com.renvenia.provider.bll.interactor.impl.ExerciseIInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.ExerciseIInteractorImpl_MembersInjector;
import com.renvenia.provider.bll.interactor.impl.LoginInfoInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.LoginInfoInteractorImpl_MembersInjector;
import com.renvenia.provider.bll.interactor.impl.MainInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.MainInteractorImpl_MembersInjector;
import com.renvenia.provider.bll.interactor.impl.MyCourseInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.MyCourseInteractorImpl_MembersInjector;
import com.renvenia.provider.bll.interactor.impl.PlayDetailInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.PlayDetailInteractorImpl_MembersInjector;
import com.renvenia.provider.bll.interactor.impl.PlaceholderInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.PlaceholderInteractorImpl_MembersInjector;
import com.renvenia.provider.bll.interactor.impl.RecordInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.RecordInteractorImpl_MembersInjector;
import com.renvenia.provider.bll.interactor.impl.ScreenSaverInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.ScreenSaverInteractorImpl_MembersInjector;
import com.renvenia.provider.bll.interactor.impl.SearchInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.SearchInteractorImpl_MembersInjector;
import com.renvenia.provider.bll.interactor.impl.SettingInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.SettingInteractorImpl_MembersInjector;
import com.renvenia.provider.bll.interactor.impl.StatisticsInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.StatisticsInteractorImpl_MembersInjector;
import com.renvenia.provider.bll.interactor.impl.StudyInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.StudyInteractorImpl_MembersInjector;
import com.renvenia.provider.bll.interactor.impl.UserInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.UserInteractorImpl_MembersInjector;
import com.renvenia.provider.bll.interactor.impl.UserPrefsInteractorImpl_MembersInjector;
import com.renvenia.provider.bll.interactor.impl.VipPayInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.VipPayInteractorImpl_MembersInjector;
import com.renvenia.provider.bll.interactor.impl.WrongBookInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.WrongBookInteractorImpl_MembersInjector;
import com.renvenia.provider.bll.interactor.impl.WxLoginInteractorImpl;
import com.renvenia.provider.bll.interactor.impl.WxLoginInteractorImpl_MembersInjector;
import com.renvenia.provider.dal.prefs.PrefsWrapper;
import com.renvenia.provider.db.dao.user.UserInfoDao;
import com.renvenia.provider.net.api.ApiRequestFactory;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Every field is assigned only inside initialize and never reassigned, so one component holds a
 * fixed graph; building a new component is the way to get new memoized instances.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Injector read by inject(LoginInfoInteractorImpl). The injector field names below do not
     * follow the types they serve, so match each field by its generic type and by the inject
     * method that reads it.
     */
    private MembersInjector<LoginInfoInteractorImpl> settingsInjector;

    private MembersInjector<AppStartInteractorImpl> profileInjector;

    private MembersInjector<WxLoginInteractorImpl> questionInjector;

    private MembersInjector<MainInteractorImpl> mainInjector;

    private MembersInjector<UserInteractorImpl> examInjector;

    private MembersInjector<RecordInteractorImpl> lessonInjector;

    private MembersInjector<AlbumInteractorImpl> noticeInjector;

    private MembersInjector<ClassifyInteractorImpl> orderInjector;

    private MembersInjector<AlbumCollectInteractorImpl> searchInjector;

    private MembersInjector<PlayDetailInteractorImpl> playDetailInjector;

    private MembersInjector<VipPayInteractorImpl> vipPayInjector;

    private MembersInjector<ScreenSaverInteractorImpl> reportInjector;

    private MembersInjector<StatisticsInteractorImpl> historyInjector;

    private MembersInjector<BrandDetailInteractorImpl> commentInjector;

    private MembersInjector<MyCourseInteractorImpl> myCourseInjector;

    private MembersInjector<CourseClassifyInteractorImpl> favoriteInjector;

    private MembersInjector<PlaceholderInteractorImpl> rankingInjector;

    private MembersInjector<AccountInfoInteractorImpl> accountInfoInjector;

    private MembersInjector<StudyInteractorImpl> studyInjector;

    private MembersInjector<SearchInteractorImpl> progressInjector;

    private MembersInjector<SettingInteractorImpl> messageInjector;

    private MembersInjector<ExerciseIInteractorImpl> sessionInjector;

    private MembersInjector<WrongBookInteractorImpl> wrongBookInjector;

    private MembersInjector<EvaluatedInteractorImpl> evaluatedInjector;

    /**
     * PrefsWrapper obtained from the supplied PrefsComponent through PrefsProvider. It is
     * unscoped, so each get calls getPrefs again.
     */
    private Provider<PrefsWrapper> prefsProvider;

    /**
     * PrefsWrapper built by UserPrefsModule through UserPrefsFactory and memoized. It has the same
     * type as prefsProvider, so the two are told apart only by their argument position when passed
     * to an injector.
     */
    private Provider<PrefsWrapper> preferencesProvider;

    /**
     * UserInfoDao from the di.service ServiceModule, memoized, and returned by apiService.
     */
    private Provider<UserInfoDao> serviceProvider;

    /**
     * UserInfoCache from ProfileModule, memoized, and returned by repository.
     */
    private Provider<UserInfoCache> repositoryProvider;

    /**
     * ApiRequestFactory from the app.di.module ServiceModule, memoized and given to every
     * interactor injector. As a result, all interactors injected by one component share one
     * instance.
     */
    private Provider<ApiRequestFactory> helperProvider;

    /**
     * Providers are assigned before any injector because each create call captures the provider
     * references it is passed. Moving an injector above the provider it takes would capture null.
     */
    private void initialize(final AppComponentBuilder builder) {
        // Uses the fully qualified di.service ServiceModuleFactory, because the imported
        // app.di.module class with the same simple name is the one used for helperProvider. The
        // two produce different types.
        this.serviceProvider = DoubleCheck.provider(com.renvenia.provider.di.service.ServiceModuleFactory.create(builder.dataModule));
        this.repositoryProvider = DoubleCheck.provider(ProfileModuleFactory.create(builder.storageModule));
        // Not wrapped in DoubleCheck, so any reuse of the PrefsWrapper depends on what
        // PrefsComponent.getPrefs returns.
        this.prefsProvider = new PrefsProvider(builder.prefsModule);
        this.preferencesProvider = DoubleCheck.provider(UserPrefsFactory.create(builder.featureModule));
        // DoubleCheck calls ServiceModuleFactory.get only on the first request. createApiClient
        // therefore runs once per component, even though ServiceModule returns a new object per
        // call.
        this.helperProvider = DoubleCheck.provider(ServiceModuleFactory.create(builder.serviceModule));
        // Argument order must match the create signature. prefsProvider and preferencesProvider
        // share a type, so swapping them would still compile but would inject the wrong
        // PrefsWrapper.
        this.settingsInjector =
                LoginInfoInteractorImpl_MembersInjector.create(prefsProvider, preferencesProvider, serviceProvider, repositoryProvider, helperProvider);
        // created but not kept; no inject method uses it
        UserPrefsInteractorImpl_MembersInjector.create(prefsProvider);
        // From here on, each injector takes only helperProvider.
        this.profileInjector = AppStartInteractorImpl_MembersInjector.create(helperProvider);
        this.questionInjector = WxLoginInteractorImpl_MembersInjector.create(helperProvider);
        this.mainInjector = MainInteractorImpl_MembersInjector.create(helperProvider);
        this.examInjector = UserInteractorImpl_MembersInjector.create(helperProvider);
        this.lessonInjector = RecordInteractorImpl_MembersInjector.create(helperProvider);
        this.noticeInjector = AlbumInteractorImpl_MembersInjector.create(helperProvider);
        this.orderInjector = ClassifyInteractorImpl_MembersInjector.create(helperProvider);
        this.searchInjector = AlbumCollectInteractorImpl_MembersInjector.create(helperProvider);
        this.playDetailInjector = PlayDetailInteractorImpl_MembersInjector.create(helperProvider);
        this.vipPayInjector = VipPayInteractorImpl_MembersInjector.create(helperProvider);
        this.reportInjector = ScreenSaverInteractorImpl_MembersInjector.create(helperProvider);
        this.historyInjector = StatisticsInteractorImpl_MembersInjector.create(helperProvider);
        this.commentInjector = BrandDetailInteractorImpl_MembersInjector.create(helperProvider);
        this.myCourseInjector = MyCourseInteractorImpl_MembersInjector.create(helperProvider);
        this.favoriteInjector = CourseClassifyInteractorImpl_MembersInjector.create(helperProvider);
        this.rankingInjector = PlaceholderInteractorImpl_MembersInjector.create(helperProvider);
        this.accountInfoInjector = AccountInfoInteractorImpl_MembersInjector.create(helperProvider);
        this.studyInjector = StudyInteractorImpl_MembersInjector.create(helperProvider);
        this.progressInjector = SearchInteractorImpl_MembersInjector.create(helperProvider);
        this.messageInjector = SettingInteractorImpl_MembersInjector.create(helperProvider);
        this.sessionInjector = ExerciseIInteractorImpl_MembersInjector.create(helperProvider);
        this.wrongBookInjector = WrongBookInteractorImpl_MembersInjector.create(helperProvider);
        this.evaluatedInjector = EvaluatedInteractorImpl_MembersInjector.create(helperProvider);
    }

    /**
     * Only way to obtain a builder, since AppComponentBuilder has a private constructor.
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Private, so only AppComponentBuilder.build can construct a component, and only after it has
     * filled defaults and checked prefsModule.
     */
    private DaggerAppComponent(AppComponentBuilder builder) {
        initialize(builder);
    }

    /**
     * The first call runs the di.service factory; later calls return that same UserInfoDao.
     */
    @Override
    public UserInfoDao apiService() {
        return serviceProvider.get();
    }

    /**
     * Same memoized pattern as apiService: the first call creates the UserInfoCache through
     * ProfileModule, and later calls return it.
     */
    @Override
    public UserInfoCache repository() {
        return repositoryProvider.get();
    }

    /**
     * The only overload whose injector received all five providers. The interactor gets both
     * PrefsWrapper sources, the DAO, the cache and the API factory.
     */
    @Override
    public void inject(LoginInfoInteractorImpl loginInfoInteractor) {
        settingsInjector.injectMembers(loginInfoInteractor);
    }

    /**
     * Forwards to an injector built from helperProvider alone. If no earlier call on this
     * component has requested helperProvider, this first injection triggers creation of the shared
     * ApiRequestFactory.
     */
    @Override
    public void inject(AppStartInteractorImpl appStartInteractor) {
        profileInjector.injectMembers(appStartInteractor);
    }

    @Override
    public void inject(WxLoginInteractorImpl wxLoginInteractor) {
        questionInjector.injectMembers(wxLoginInteractor);
    }

    /**
     * The parameter name differs from the interface declaration, but the override is matched by
     * type only.
     */
    @Override
    public void inject(MainInteractorImpl impl) {
        mainInjector.injectMembers(impl);
    }

    @Override
    public void inject(UserInteractorImpl userInteractor) {
        examInjector.injectMembers(userInteractor);
    }

    @Override
    public void inject(RecordInteractorImpl recordInteractor) {
        lessonInjector.injectMembers(recordInteractor);
    }

    @Override
    public void inject(AlbumInteractorImpl albumInteractor) {
        noticeInjector.injectMembers(albumInteractor);
    }

    @Override
    public void inject(ClassifyInteractorImpl classifyInteractor) {
        orderInjector.injectMembers(classifyInteractor);
    }

    @Override
    public void inject(AlbumCollectInteractorImpl albumCollectInteractor) {
        searchInjector.injectMembers(albumCollectInteractor);
    }

    /**
     * Same single-provider pattern: the interactor receives the component's shared
     * ApiRequestFactory.
     */
    @Override
    public void inject(PlayDetailInteractorImpl impl) {
        playDetailInjector.injectMembers(impl);
    }

    @Override
    public void inject(VipPayInteractorImpl impl) {
        vipPayInjector.injectMembers(impl);
    }

    @Override
    public void inject(ScreenSaverInteractorImpl screenSaverInteractor) {
        reportInjector.injectMembers(screenSaverInteractor);
    }

    @Override
    public void inject(StatisticsInteractorImpl statisticsInteractor) {
        historyInjector.injectMembers(statisticsInteractor);
    }

    @Override
    public void inject(BrandDetailInteractorImpl brandDetailInteractor) {
        commentInjector.injectMembers(brandDetailInteractor);
    }

    /**
     * Read through myCourseInjector, built in initialize from helperProvider.
     */
    @Override
    public void inject(MyCourseInteractorImpl impl) {
        myCourseInjector.injectMembers(impl);
    }

    @Override
    public void inject(CourseClassifyInteractorImpl courseClassifyInteractor) {
        favoriteInjector.injectMembers(courseClassifyInteractor);
    }

    @Override
    public void inject(PlaceholderInteractorImpl placeholderInteractor) {
        rankingInjector.injectMembers(placeholderInteractor);
    }

    /**
     * Despite the similar name, AccountInfoInteractorImpl does not get the extra providers that
     * LoginInfoInteractorImpl receives; its injector takes only helperProvider.
     */
    @Override
    public void inject(AccountInfoInteractorImpl impl) {
        accountInfoInjector.injectMembers(impl);
    }

    @Override
    public void inject(StudyInteractorImpl impl) {
        studyInjector.injectMembers(impl);
    }

    /**
     * Served by progressInjector, the field whose type is MembersInjector<SearchInteractorImpl>.
     */
    @Override
    public void inject(SearchInteractorImpl searchInteractor) {
        progressInjector.injectMembers(searchInteractor);
    }

    @Override
    public void inject(SettingInteractorImpl settingInteractor) {
        messageInjector.injectMembers(settingInteractor);
    }

    @Override
    public void inject(ExerciseIInteractorImpl exerciseInteractor) {
        // Served by sessionInjector, whose generic type is ExerciseIInteractorImpl.
        sessionInjector.injectMembers(exerciseInteractor);
    }

    @Override
    public void inject(WrongBookInteractorImpl impl) {
        wrongBookInjector.injectMembers(impl);
    }

    @Override
    public void inject(EvaluatedInteractorImpl impl) {
        // Last of the interactor overloads; it forwards to evaluatedInjector like the others.
        evaluatedInjector.injectMembers(impl);
    }

    /**
     * Collects module instances before the component exists. Only prefsModule must be supplied;
     * build creates the others with their default constructors when they are unset.
     */
    public static final class AppComponentBuilder {
        /**
         * Source of UserInfoDao; can be replaced through setDataModule.
         */
        private com.renvenia.provider.di.service.ServiceModule dataModule;

        /**
         * No setter exists, so build always creates a default ProfileModule here.
         */
        private ProfileModule storageModule;

        /**
         * Required: build throws if it was never set, because no default PrefsComponent is
         * created.
         */
        private PrefsComponent prefsModule;

        /**
         * Optional; build creates a default UserPrefsModule when it is unset.
         */
        private UserPrefsModule featureModule;

        /**
         * No setter exists, so build always creates a default app.di.module ServiceModule here.
         */
        private ServiceModule serviceModule;

        private AppComponentBuilder() {
        }

        /**
         * Defaults are filled before the prefsModule check, so a failed build keeps them, and a
         * retry after setPrefsModule reuses them. Calling build twice gives two components that
         * share module instances but keep separate memoized objects.
         */
        public AppComponent build() {
            if (this.dataModule == null) {
                this.dataModule = new com.renvenia.provider.di.service.ServiceModule();
            }
            if (this.storageModule == null) {
                this.storageModule = new ProfileModule();
            }
            if (this.featureModule == null) {
                this.featureModule = new UserPrefsModule();
            }
            if (this.serviceModule == null) {
                this.serviceModule = new ServiceModule();
            }
            // For example, builder().build() with no setPrefsModule call reaches this line and
            // throws an IllegalStateException naming PrefsComponent.
            if (this.prefsModule == null) {
                throw new IllegalStateException(PrefsComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }

        /**
         * Rejects null with a NullPointerException through checkNotNull and returns this for
         * chaining; a second call replaces the earlier module.
         */
        public AppComponentBuilder setDataModule(com.renvenia.provider.di.service.ServiceModule dataModule) {
            this.dataModule = Preconditions.checkNotNull(dataModule);
            return this;
        }

        /**
         * Same null rule and chaining as setDataModule, for the module that backs
         * preferencesProvider.
         */
        public AppComponentBuilder setFeatureModule(UserPrefsModule featureModule) {
            this.featureModule = Preconditions.checkNotNull(featureModule);
            return this;
        }

        /**
         * Must be called before build. Null is rejected here rather than at build time.
         */
        public AppComponentBuilder setPrefsModule(PrefsComponent prefsModule) {
            this.prefsModule = Preconditions.checkNotNull(prefsModule);
            return this;
        }
    }

    /**
     * Adapts a PrefsComponent method to Provider, so injectors read it the same way as the
     * module-backed providers.
     */
    private static class PrefsProvider implements Provider<PrefsWrapper> {
        private final PrefsComponent prefsModule;

        PrefsProvider(PrefsComponent prefsModule) {
            this.prefsModule = prefsModule;
        }

        @Override
        public PrefsWrapper get() {
            // Fetches a fresh value on every call and turns a null result into a
            // NullPointerException with this message, so null is never injected.
            return Preconditions.checkNotNull(prefsModule.getPrefs(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
