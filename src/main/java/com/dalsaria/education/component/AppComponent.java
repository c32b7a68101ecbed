/*
 * Assembles the application-wide set of API objects from an InteractorsModule and exposes them
 * through the AppComponentProvider getters. Instances come only through Builder. build fills in a
 * default InteractorsModule if none was given and insists on an InteractorComponent. The private
 * constructor then calls initialize, which wraps one factory per API type in a DoubleCheck
 * provider. After that, each getter just calls get() on its provider, so the first call for a type
 * creates the object and later calls return that same object. The InteractorComponent is passed
 * only to ValueProvider.
 */
package com.dalsaria.education.component;

import com.dalsaria.education.di.interactor.InteractorComponent;
import com.dalsaria.education.di.provider.AccountInfoInteractorFactory;
import com.dalsaria.education.di.provider.CourseInteractorFactory;
import com.dalsaria.education.di.provider.EvaluatedInteractorFactory;
import com.dalsaria.education.di.provider.ExamInteractorFactory;
import com.dalsaria.education.di.provider.HomeInteractorFactory;
import com.dalsaria.education.di.provider.InteractorsModule;
import com.dalsaria.education.di.provider.LessonInteractorFactory;
import com.dalsaria.education.di.provider.MainInteractorFactory;
import com.dalsaria.education.di.provider.MyCourseInteractorFactory;
import com.dalsaria.education.di.provider.NoticeInteractorFactory;
import com.dalsaria.education.di.provider.PaymentInteractorFactory;
import com.dalsaria.education.di.provider.PlayDetailInteractorFactory;
import com.dalsaria.education.di.provider.PlayInteractorFactory;
import com.dalsaria.education.di.provider.RecordInteractorFactory;
import com.dalsaria.education.di.provider.ReportInteractorFactory;
import com.dalsaria.education.di.provider.SearchInteractorFactory;
import com.dalsaria.education.di.provider.SettingInteractorFactory;
import com.dalsaria.education.di.provider.StudyInteractorFactory;
import com.dalsaria.education.di.provider.SubjectInteractorFactory;
import com.dalsaria.education.di.provider.TaskInteractorFactory;
import com.dalsaria.education.di.provider.VideoInteractorFactory;
import com.dalsaria.education.di.provider.UserInteractorFactory;
import com.dalsaria.education.di.provider.VipPayInteractorFactory;
import com.dalsaria.education.di.provider.WrongBookInteractorFactory;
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
import com.renvenia.provider.api.PrefsStore;
import com.renvenia.provider.api.RecordApi;
import com.renvenia.provider.api.RecordPlayApi;
import com.renvenia.provider.api.SearchApi;
import com.renvenia.provider.api.SettingApi;
import com.renvenia.provider.api.StudyApi;
import com.renvenia.provider.api.UserApi;
import com.renvenia.provider.api.UserInfoCallback;
import com.renvenia.provider.api.WrongBookApi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements every AppComponentProvider method: twenty-three providers back twenty-four getters,
 * because getStudyCenterApi reuses the placeholder provider instead of having its own.
 */
public final class AppComponent implements AppComponentProvider {
    /**
     * Assigned once in initialize and never reassigned. Every provider field below follows the
     * same pattern, so getters called after construction never find a null field.
     */
    private Provider<UserInfoCallback> userInfoCallbackProvider;

    private Provider<HomeApi2> homeApi2Provider;

    private Provider<UserApi> userApiProvider;

    private Provider<HomeApi> homeApiProvider;

    private Provider<RecordPlayApi> recordPlayProvider;

    private Provider<RecordApi> recordProvider;

    private Provider<AlbumApi> albumProvider;

    private Provider<ClassifyFilterApi> classifyFilterProvider;

    private Provider<FavoriteApi> favoriteProvider;

    private Provider<PlayApi> playProvider;

    private Provider<PayApi> payProvider;

    private Provider<ActionApi> actionProvider;

    private Provider<ClassifyBrandApi> classifyBrandProvider;

    private Provider<MyCourseVipApi> myCourseVipProvider;

    private Provider<ClassifyMenuApi> classifyMenuProvider;

    private Provider<PlaceholderApi> placeholderProvider;

    private Provider<AccountApi> accountProvider;

    private Provider<StudyApi> studyProvider;

    private Provider<SearchApi> searchProvider;

    private Provider<SettingApi> settingProvider;

    private Provider<ExerciseMenuApi> exerciseMenuProvider;

    private Provider<ExerciseApi> exerciseProvider;

    private Provider<WrongBookApi> wrongBookProvider;

    /**
     * Called only from the constructor. Every factory receives the same builder.interactorsModule,
     * which build has already made non-null, so all factories share one module instance.
     */
    private void initialize(final Builder builder) {
        // The ValueProvider made here is never stored, so its null check on getPrefsStore
        // never runs.
        new ValueProvider(builder.interactorComponent);
        // Factories are paired with fields by the type they yield, not by a shared name; here
        // VideoInteractorFactory supplies the UserInfoCallback. When adding an API, the factory's
        // provided type must match the field's Provider type or this assignment will not compile.
        this.userInfoCallbackProvider = DoubleCheck.provider(VideoInteractorFactory.create(builder.interactorsModule));
        this.homeApi2Provider = DoubleCheck.provider(SubjectInteractorFactory.create(builder.interactorsModule));
        this.userApiProvider = DoubleCheck.provider(PlayInteractorFactory.create(builder.interactorsModule));
        this.homeApiProvider = DoubleCheck.provider(MainInteractorFactory.create(builder.interactorsModule));
        this.recordPlayProvider = DoubleCheck.provider(RecordInteractorFactory.create(builder.interactorsModule));

        this.recordProvider = DoubleCheck.provider(ReportInteractorFactory.create(builder.interactorsModule));
        this.albumProvider = DoubleCheck.provider(CourseInteractorFactory.create(builder.interactorsModule));
        this.classifyFilterProvider = DoubleCheck.provider(HomeInteractorFactory.create(builder.interactorsModule));
        this.favoriteProvider = DoubleCheck.provider(LessonInteractorFactory.create(builder.interactorsModule));
        this.playProvider = DoubleCheck.provider(PlayDetailInteractorFactory.create(builder.interactorsModule));

        this.payProvider = DoubleCheck.provider(VipPayInteractorFactory.create(builder.interactorsModule));
        this.actionProvider = DoubleCheck.provider(TaskInteractorFactory.create(builder.interactorsModule));
        this.classifyBrandProvider = DoubleCheck.provider(ExamInteractorFactory.create(builder.interactorsModule));
        this.myCourseVipProvider = DoubleCheck.provider(MyCourseInteractorFactory.create(builder.interactorsModule));
        this.classifyMenuProvider = DoubleCheck.provider(NoticeInteractorFactory.create(builder.interactorsModule));

        this.placeholderProvider = DoubleCheck.provider(UserInteractorFactory.create(builder.interactorsModule));
        this.accountProvider = DoubleCheck.provider(AccountInfoInteractorFactory.create(builder.interactorsModule));
        this.studyProvider = DoubleCheck.provider(StudyInteractorFactory.create(builder.interactorsModule));
        this.searchProvider = DoubleCheck.provider(SearchInteractorFactory.create(builder.interactorsModule));
        this.settingProvider = DoubleCheck.provider(SettingInteractorFactory.create(builder.interactorsModule));

        // DoubleCheck defers each factory's get() until the first getter call, so no API object is
        // requested from the module while initialize runs and the order of these assignments has
        // no effect.
        this.exerciseMenuProvider = DoubleCheck.provider(PaymentInteractorFactory.create(builder.interactorsModule));
        this.exerciseProvider = DoubleCheck.provider(EvaluatedInteractorFactory.create(builder.interactorsModule));
        this.wrongBookProvider = DoubleCheck.provider(WrongBookInteractorFactory.create(builder.interactorsModule));
    }

    /**
     * This is the only entry point, since the constructor is private; callers must set
     * interactorComponent before calling build.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public HomeApi getHomeApi() {
        // Like every getter here, this delegates to a DoubleCheck provider: the first call runs
        // the factory, and each later call, from any thread, returns that same object.
        return homeApiProvider.get();
    }

    @Override
    public FavoriteApi getFavoriteApi() {
        return favoriteProvider.get();
    }

    @Override
    public SettingApi getSettingApi() {
        return settingProvider.get();
    }

    @Override
    public StudyApi getStudyApi() {
        return studyProvider.get();
    }

    @Override
    public SearchApi getSearchApi() {
        return searchProvider.get();
    }

    @Override
    public MyCourseVipApi getMyCourseVipApi() {
        return myCourseVipProvider.get();
    }

    @Override
    public PayApi getPayApi() {
        return payProvider.get();
    }

    @Override
    public HomeApi2 getHomeApi2() {
        return homeApi2Provider.get();
    }

    @Override
    public UserApi getUserApi() {
        return userApiProvider.get();
    }

    @Override
    public UserInfoCallback getUserInfoCallback() {
        return userInfoCallbackProvider.get();
    }

    @Override
    public RecordApi getRecordApi() {
        return recordProvider.get();
    }

    @Override
    public ClassifyFilterApi getClassifyFilterApi() {
        return classifyFilterProvider.get();
    }

    @Override
    public ExerciseMenuApi getExerciseMenuApi() {
        return exerciseMenuProvider.get();
    }

    @Override
    public AlbumApi getAlbumApi() {
        return albumProvider.get();
    }

    @Override
    public WrongBookApi getWrongBookApi() {
        return wrongBookProvider.get();
    }

    @Override
    public AccountApi getAccountApi() {
        return accountProvider.get();
    }

    @Override
    public ClassifyBrandApi getClassifyBrandApi() {
        return classifyBrandProvider.get();
    }

    @Override
    public PlayApi getPlayApi() {
        return playProvider.get();
    }

    @Override
    public ExerciseApi getExerciseApi() {
        return exerciseProvider.get();
    }

    @Override
    public ClassifyMenuApi getClassifyMenuApi() {
        return classifyMenuProvider.get();
    }

    @Override
    public ActionApi getActionApi() {
        return actionProvider.get();
    }

    @Override
    public RecordPlayApi getRecordPlayApi() {
        return recordPlayProvider.get();
    }

    /**
     * Private so that instances come only from Builder.build, which has validated the builder
     * before initialize reads it.
     */
    private AppComponent(Builder builder) {
        initialize(builder);
    }

    @Override
    public PlaceholderApi getPlaceholderApi() {
        return placeholderProvider.get();
    }

    @Override
    public StudyCenterApi getStudyCenterApi() {
        // Reuses the object from placeholderProvider, so this returns the same instance as
        // getPlaceholderApi. That object must also implement StudyCenterApi; otherwise this cast
        // throws ClassCastException on every call.
        return (StudyCenterApi) placeholderProvider.get();
    }

    /**
     * Collects the two inputs for AppComponent; both fields start null and are checked in build.
     */
    public static final class Builder {
        private InteractorsModule interactorsModule;

        private InteractorComponent interactorComponent;

        private Builder() {
        }

        /**
         * Example: builder().interactorComponent(c).build() succeeds with a fresh
         * InteractorsModule, while builder().build() throws before any provider is created.
         */
        public AppComponentProvider build() {
            if (interactorsModule == null) {
                // The default applies only when interactorsModule was never set; the setter
                // rejects null, so a caller cannot clear it back to null.
                this.interactorsModule = new InteractorsModule();
            }
            if (interactorComponent == null) {
                // Unlike the module, the InteractorComponent has no default; leaving it unset
                // fails here with an IllegalStateException whose message names the class.
                throw new IllegalStateException(InteractorComponent.class.getCanonicalName() + " must be set");
            }
            return new AppComponent(this);
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method only checks its argument for null.
         */
        @Deprecated
        public Builder appContextHolder(AppContextHolder appContextHolder) {
            Preconditions.checkNotNull(appContextHolder);
            return this;
        }

        public Builder interactorsModule(InteractorsModule interactorsModule) {
            // Replaces the default module. checkNotNull throws NullPointerException on a null
            // argument, so the field is never set back to null.
            this.interactorsModule = Preconditions.checkNotNull(interactorsModule);
            return this;
        }

        public Builder interactorComponent(InteractorComponent interactorComponent) {
            // Required before build; a null argument is rejected the same way as in
            // interactorsModule.
            this.interactorComponent = Preconditions.checkNotNull(interactorComponent);
            return this;
        }
    }

    /**
     * Adapts InteractorComponent.getPrefsStore to the Provider interface, calling it anew on each
     * get() with no caching.
     */
    private static class ValueProvider implements Provider<PrefsStore> {

        private final InteractorComponent interactorComponent;

        ValueProvider(InteractorComponent interactorComponent) {
            this.interactorComponent = interactorComponent;
        }

        @Override
        public PrefsStore get() {
            // Null from getPrefsStore throws NullPointerException with this message, not null
            // returned to callers.
            return Preconditions.checkNotNull(interactorComponent.getPrefsStore(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
