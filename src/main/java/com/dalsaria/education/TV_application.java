/*
 * Sets up the application process. On creation in the main process it builds the dependency graph
 * and configures networking and the player. Setup of the remaining SDKs, analytics and the user is
 * deferred until an agreement time has been stored. It also holds the session state that screens
 * read: the current user, the theme colors and background for the user's grade, the lock time and
 * a per-launch id. Switching user rebuilds the component graph, points the database at a per-user
 * file, then reloads home-page info and play records. Those results are cached as JSON in
 * preferences and broadcast over the EventBus, and theme colors flow from the cached home-page
 * info through applyColors into fields and preferences.
 */
package com.dalsaria.education;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.dalsaria.education.component.AppComponent;
import com.dalsaria.education.component.AppComponentProvider;
import com.dalsaria.education.component.AppContextHolder;
import com.dalsaria.education.di.interactor.DaggerInteractorComponent;
import com.dalsaria.education.di.interactor.InteractorComponent;
import com.dalsaria.education.di.interactor.InteractorModule;
import com.dalsaria.education.di.provider.InteractorsModule;
import com.dalsaria.education.net.request.HeaderInterceptor;
import com.dalsaria.education.net.request.ParamsInterceptor;
import com.dalsaria.education.net.request.SignInterceptor;
import com.dalsaria.education.net.response.RawResponseConverter;
import com.dalsaria.education.net.response.RetryDecider;
import com.dalsaria.education.net.response.ResponseTypeChecker;
import com.dalsaria.education.payment.Init;
import com.dalsaria.education.ui.base.event.PlayRecordListChangeEvent;
import com.dalsaria.education.ui.base.event.SwitchActivityBgEvent;
import com.dalsaria.education.ui.base.event.VideoPlayRecordChangeEvent;
import com.dalsaria.education.ui.detail.model.PlayDetailLockTimeEntity;
import com.dalsaria.education.ui.dialog.ToastDialog;
import com.dalsaria.education.ui.login.LoginActivity;
import com.dalsaria.education.ui.login.event.LoginEvent;
import com.dalsaria.education.ui.thirdplay.dalnotra.DalnotraManager;
import com.dalsaria.education.util.AppBootstrap;
import com.dalsaria.education.util.AppForegroundMonitor;
import com.dalsaria.education.util.ChannelUtil;
import com.dalsaria.education.util.DisplayUtil;
import com.dalsaria.education.util.PlayerConfig;
import com.dalsaria.education.util2.MetaDataUtil;
import com.dalsaria.education.util2.ProcessUtil;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.update.ActivityStack;
import com.dalsaria.hqplayer.constant.HqPlayerType;
import com.dalsaria.hqplayer.constant.HqRenderType;
import com.dalsaria.statistics.config.StatisticsBootstrap;
import com.dalsaria.xlog.XLog;
import com.renvenia.provider.core.app.AppConfig;
import com.renvenia.provider.api.PrefsStore;
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;
import com.renvenia.provider.dal.net.http.entity.main.home.MainPageBaseInfoEntity;
import com.renvenia.provider.dal.net.http.entity.record.RecordPlayEntity;
import com.renvenia.provider.dal.net.http.response.record.RecordPlayData;
import com.renvenia.provider.dal.prefs.SpUtil;
import com.renvenia.provider.dal.util.DBSecTools;
import com.renvenia.provider.dal.util.collection.CollectionUtils;
import com.renvenia.provider.db.DatabaseManager;
import com.renvenia.provider.json.GsonHolder;
import com.renvenia.provider.support.bus.EventBus;
import com.renvenia.provider.rx2.CompatSubscriber;
import com.renvenia.provider.rx2.RxSchedulers;
import com.renvenia.provider.rx.pool.SchedulerRegistry;
import com.renvenia.provider.support.bridge.compat.subscriber.RxCompatException;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import lib.common.core.SdkManager;
import app.analytics.Config;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TV_application extends MultiDexApplication {

    private static final String TAG = TV_application.class.getSimpleName();
    /**
     * Set first thing in onCreate, before super.onCreate, so getInstance returns this object for
     * the rest of creation; it is null before that.
     */
    private static TV_application instance;
    public InteractorComponent appComponent;

    /**
     * Guards startDelayedInit so its body runs at most once per process, however often it is
     * called.
     */
    private boolean started = false;
    public boolean initDone;

    /**
     * Replaced on every user switch by createComponent, so a reference held across a switch still
     * points at the previous user's graph.
     */
    public AppComponentProvider component;
    private UserInfoEntity userInfo;
    /**
     * Color strings are cached by applyColors, or lazily from preferences by the getters. bgUrl is
     * kept only in memory and stays null until a matching home-page entry is applied.
     */
    private String colorFocus, colorStart, colorEnd, colorBg, bgUrl;
    private PlayDetailLockTimeEntity lockTime;
    /**
     * Generated on the background thread in startDelayedInit, so getUuid returns null until that
     * thread has run; each process start makes a new value.
     */
    private String uuid;
    public boolean mainCreated;

    /**
     * Finds the running process whose pid matches this one and compares its name with the package
     * name, so differently named processes skip main-only setup. Any failure, such as a null
     * process list, yields false and also skips that setup.
     */
    public static boolean isMainProcess(Context cxt) {
        try {
            int pid = android.os.Process.myPid();
            String processName = "";
            ActivityManager manager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                    if (process.pid == pid) {
                        processName = process.processName;
                    }
                }
            }
            return processName.equals(cxt.getPackageName());
        } catch (Throwable e) {
            return false;
        }
    }

    public static TV_application getInstance() {
        return instance;
    }

    @SuppressLint("CheckResult")
    private void registerRecordEvent() {
        // Each VideoPlayRecordChangeEvent triggers syncPlayRecord on the main scheduler. The
        // subscription is never disposed and lasts for the process, and the started guard in
        // startDelayedInit keeps it to one subscription.
        EventBus.getInstance().toObservable(VideoPlayRecordChangeEvent.class)
                .subscribeOn(RxSchedulers.dbScheduler())
                .observeOn(RxSchedulers.mainScheduler())
                .subscribe(it -> syncPlayRecord());
    }

    private void initHqPlayer() {
        // Reads appComponent, so it runs only after initSdks has built it.
        PrefsStore prefsStore = appComponent.getPrefsStore();

        int playerTypeInt = prefsStore.getInt(PlayerConfig.getDefaultPlayerType());
        HqPlayerType playerType = PlayerConfig.toPlayerType(playerTypeInt);
        // System-player channels always get the system player, ignoring the stored choice.
        PlayerConfig.setPlayerType(ChannelUtil.isSystemPlayerChannel() ? PlayerConfig.toPlayerType(HqPlayerType.SYSTEM_PLAYER.ordinal()) : playerType);
        int renderViewTypeInt = prefsStore.getMode();
        HqRenderType renderType = PlayerConfig.toRenderType(renderViewTypeInt);
        String renderLog = "renderViewTypeInt = " + renderViewTypeInt;
        // Surface-view channels likewise force SURFACE_VIEW over the stored render mode.
        if (ChannelUtil.isSurfaceViewChannel()) {
            PlayerConfig.setRenderType(HqRenderType.SURFACE_VIEW);
            String surfaceLog = "renderViewTypeInt = " + HqRenderType.SURFACE_VIEW;
        } else {
            PlayerConfig.setRenderType(renderType);
        }
        PlayerConfig.setFastForwardEnabled(false);
        PlayerConfig.setLogEnabled(false);
    }

    private void initSdks() {
        String channel = ChannelUtil.getChannel();
        AppConfig config = AppConfig.getInstance();
        config.init(this);
        // Identifier collection stays off until startDelayedInit turns it on.
        config.setIdCollectionEnabled(false);
        config.setChannel(channel);
        config.setDebug(false);
        config.setTestMode(false);

        try {
            // Any failure here is swallowed, so the rest of start-up continues.
            DBSecTools.init(this);
        } catch (Throwable e) {

        }

        // 注入InteractorComponent
        appComponent = DaggerInteractorComponent
                .builder()
                .setModule(new InteractorModule(this))
                .build();

        // Must follow the Dagger build above, because createComponent passes appComponent into the
        // new graph.
        component = createComponent();
        AppConfig.getInstance().initDataComponent();

        SchedulerRegistry.registerSchedulers();

        Config.getInstance().setDebug(false);
        Config rConfig = Config.getInstance();
        rConfig.setApplication(this);
        // Network layer setup: Gson converter, header, parameter and signing interceptors, and
        // retry and response checks. All of these are in place before startDelayedInit below makes
        // the first requests.
        rConfig.setConverter(com.allalor.dal.request.gson.GsonConverter.create(GsonHolder.getPlayDetailGson()));
        rConfig.setHeader(new HeaderInterceptor());
        rConfig.setNetworkInterceptors(new ParamsInterceptor());
        rConfig.setInterceptor(new SignInterceptor());
        rConfig.setRetryDecider(new RetryDecider());
        rConfig.setResponseTypeChecker(new ResponseTypeChecker());
        rConfig.setResponseConverter(new RawResponseConverter());

        // A stored agreement time (any value but the -1 default) starts the deferred setup now.
        // Without one, nothing in initSdks starts it.
        if (SpUtil.getLong(SpUtil.SpKey.SP_KEY_AGREEMENT_TIME, -1L) != -1L) {
            startDelayedInit();
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs after super, so the base context exists, and before onCreate, so
        // classes in secondary dex files can load.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public int getColorBg() {
        // The cached string wins; preferences are read only when it is empty, and they supply a
        // built-in default. A value that is neither #RRGGBB, #AARRGGBB nor a known color name,
        // such as "green1", makes parseColor throw and falls back to a color resource.
        if (TextUtils.isEmpty(colorBg)) {
            colorBg = SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_COLOR_BG, "#FF0D3937");
        }
        try {
            return Color.parseColor(colorBg);
        } catch (Exception e) {
            return DisplayUtil.getColorById(2131034234);
        }
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public PlayDetailLockTimeEntity getLockTime() {
        return lockTime;
    }

    /**
     * Same pattern as getColorBg, with its own preference key, default and fallback resource.
     */
    public int getColorEnd() {
        if (TextUtils.isEmpty(colorEnd)) {
            colorEnd = SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_COLOR_END, "#FF45D57B");
        }
        try {
            return Color.parseColor(colorEnd);
        } catch (Exception e) {
            return DisplayUtil.getColorById(2131034265);
        }
    }

    /**
     * Same pattern as getColorBg, with its own preference key, default and fallback resource.
     */
    public int getColorFocus() {
        if (TextUtils.isEmpty(colorFocus)) {
            colorFocus = SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_COLOR_FOCUS, "#FF45D57B");
        }
        try {
            return Color.parseColor(colorFocus);
        } catch (Exception e) {
            return DisplayUtil.getColorById(2131034263);
        }
    }

    public String getGradeId() {
        UserInfoEntity user = getUserInfo();
        // A logged-in user's grade wins; otherwise the stored global grade is used, defaulting to
        // "1". getGradeName follows the same rule.
        if (user != null && user.isLogin()) {
            return user.getGrade_id();
        }
        return SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_GRADE_ID, "1");
    }

    public String getGradeName() {
        UserInfoEntity user = getUserInfo();
        if (user != null && user.isLogin()) {
            return user.getGrade_name();
        }
        return SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_GRADE_NAME, "1");
    }

    public String getCurrentUserId() {
        return userInfo == null ? "" : userInfo.getUserid().toString();
    }

    /**
     * Same pattern as getColorBg, with its own preference key, default and fallback resource.
     */
    public int getColorStart() {
        if (TextUtils.isEmpty(colorStart)) {
            colorStart = SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_COLOR_START, "#FF63DB69");
        }
        try {
            return Color.parseColor(colorStart);
        } catch (Exception e) {
            return DisplayUtil.getColorById(2131034267);
        }
    }

    public String getToken() {
        // Returns the token that switchUser stored last.
        return appComponent.getPrefsStore().getString();
    }

    public String getUuid() {
        return uuid;
    }

    public void startDelayedInit() {
        if (started) {
            return;
        }
        started = true;

        // Enabled only here, after the agreement check, since initSdks left it off.
        AppConfig.getInstance().setIdCollectionEnabled(true);

        // Runs on the calling thread before the SDKs below and starts the first network loads for
        // the stored user.
        autoSwitchUser();
        final String channel = ChannelUtil.getChannel();

        DalsariaAdManager.init(this,
                MetaDataUtil.getMetaData("DB_AD_KEY"),
                MetaDataUtil.getMetaData("DB_AD_SECRET"),
                channel);

        // Payment init depends on the channel: partner channels pass the channel's app code and
        // checksum, set-top channels use their own init, and other channels get none.
        if (ChannelUtil.isPartnerChannel()) {
            Init.initPay(this, ChannelUtil.getChannel(), ChannelUtil.appCode, ChannelUtil.checksum, null);
        } else if (ChannelUtil.isSetTopChannel()) {
            Init.initCymeLia(this);
        }

        // preInit runs on the calling thread; the full UMConfigure.init follows later in initUmeng
        // on the background thread.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", ChannelUtil.getChannel());
        // Everything below runs off the calling thread, so code that reads uuid or relies on these
        // SDKs right after this method returns may find them not yet set.
        new Thread(() -> {

            registerRecordEvent();

            TCAgent.LOG_ON = true;

            TCAgent.init(this, MetaDataUtil.getMetaData("TD_APP_ID"), channel);
            TCAgent.setReportUncaughtExceptions(true);

            initUmeng();

            uuid = UUID.randomUUID().toString();

            // register records whatever default handler is installed at this moment. Any handler
            // set by the SDK calls above is therefore the one CrashHandler hands crashes on to.
            CrashHandler.getInstance(this).register();

            SdkManager.getInstance().setDebug(false);
            StatisticsBootstrap.init();
            AppBootstrap.initAuth(this);
        }).start();
    }

    public void initUmeng() {
        MobclickAgent.setCatchUncaughtExceptions(true);
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", ChannelUtil.getChannel(), UMConfigure.DEVICE_TYPE_BOX, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);

    }

    /** Called only where the process is emulated (tests): the toast singleton and its timer end with this application. */
    @Override
    public void onTerminate() {
        ToastDialog.release();
        super.onTerminate();
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();

        new XLog();

        // The hook returns each Observer unchanged. The error handler computes the message and
        // drops it, so errors RxJava cannot deliver are discarded instead of reaching the thread's
        // uncaught handler.
        RxJavaPlugins.setOnObservableSubscribe(PassThroughCombiner.INSTANCE);
        RxJavaPlugins.setErrorHandler((Throwable throwable) -> throwable.getMessage());

        // Only the main process builds the component graph and SDKs; in other processes
        // appComponent and component stay null. initSdks must come before initHqPlayer, which
        // reads appComponent.
        if (isMainProcess(this)) {
            initSdks();
            initHqPlayer();
            ActivityStack.getInstance().registerCallbacks(this);
            registerActivityLifecycleCallbacks(AppForegroundMonitor.getInstance());
        }

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // Glide's trimMemory expects the main thread, so it is skipped when this callback arrives
        // on another thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(this).trimMemory(level);
        }

        // TRIM_MEMORY_MODERATE is 60, so level 80 (COMPLETE) kills background apps while level 40
        // (BACKGROUND) does not.
        boolean killBackgroundProcessRequired = level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE;
        if (killBackgroundProcessRequired) {
            ProcessUtil.killBackgroundApps();
        }
    }

    public AppComponentProvider createComponent() {
        // Builds the app-level graph on top of appComponent, stores it in component and returns
        // it; appComponent must already exist.
        final AppComponent.Builder builder = AppComponent.builder();
        builder.appContextHolder(new AppContextHolder(this));
        builder.interactorsModule(new InteractorsModule());
        builder.interactorComponent(appComponent);

        component = builder.build();
        return component;
    }

    public void syncPlayRecord() {
        // Fetches the list and writes it as JSON to preferences on the network thread, since
        // doOnNext sits before the switch to main, then posts it. An error posts an empty list, so
        // listeners get an event either way.
        this.component.getRecordPlayApi()
                .getRecordPlayList()
                .compose(RxSchedulers.<List<RecordPlayEntity>>subscribeNetThread())
                .doOnNext((Consumer<List<RecordPlayEntity>>) it -> SpUtil.putString(SpUtil.SpKey.SP_KEY_VIDEO_PLAY_RECORD, GsonHolder.getGson().toJson(it)))
                .compose(RxSchedulers.<List<RecordPlayEntity>>observeMainThread())
                .subscribe(new CompatSubscriber<List<RecordPlayEntity>>() {
                    @Override
                    public void onSubscribeCompat(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNextCompat(List<RecordPlayEntity> value) {
                        EventBus.getInstance().post(new PlayRecordListChangeEvent(value));
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        EventBus.getInstance().post(new PlayRecordListChangeEvent(new ArrayList<>()));
                    }
                });
    }

    public void refreshPlayRecord() {
        // Same flow as syncPlayRecord, but it fetches the wrapper data and maps it to its list
        // first.
        this.component.getRecordPlayApi()
                .getRecordPlayData()
                .map(RecordPlayData::getList)
                .compose(RxSchedulers.<List<RecordPlayEntity>>subscribeNetThread())
                .doOnNext((Consumer<List<RecordPlayEntity>>) it -> SpUtil.putString(SpUtil.SpKey.SP_KEY_VIDEO_PLAY_RECORD, GsonHolder.getGson().toJson(it)))
                .compose(RxSchedulers.<List<RecordPlayEntity>>observeMainThread())
                .subscribe(new CompatSubscriber<List<RecordPlayEntity>>() {
                    @Override
                    public void onSubscribeCompat(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNextCompat(List<RecordPlayEntity> value) {
                        EventBus.getInstance().post(new PlayRecordListChangeEvent(value));
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        EventBus.getInstance().post(new PlayRecordListChangeEvent(new ArrayList<>()));
                    }
                });
    }

    public void applyMainPageInfo() {
        // Reads the cached home-page info. A parse failure or an empty list returns early, and no
        // background event is posted.
        String baseInfoListJson = SpUtil.getString(SpUtil.SpKey.SP_KEY_MAIN_PAGE_BASE_INFO, "");
        Type collectionType = new TypeToken<List<MainPageBaseInfoEntity>>() {
        }.getType();
        List<MainPageBaseInfoEntity> list;
        try {
            list = GsonHolder.getGson().fromJson(baseInfoListJson, collectionType);
        } catch (JsonParseException e) {
            return;
        }
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Each entry goes to applyColors with the logged-in grade, or else the stored grade
        // (default "1"); only entries for that grade change anything.
        CollectionUtils.forEach(list, mainPageBaseInfoEntity -> {
            if (userInfo != null && userInfo.isLogin()) {
                applyColors(mainPageBaseInfoEntity, userInfo.getGrade_id());
            } else {
                applyColors(mainPageBaseInfoEntity, SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_GRADE_ID, "1"));
            }
        });

        // If no entry matched this grade, bgUrl still holds its earlier value, which may be null.
        EventBus.getInstance().post(new SwitchActivityBgEvent(bgUrl));
    }

    private void loginUser(long userId, UserInfoEntity user) {
        // Order matters. A fresh component and the per-user database name come first, then the
        // optional user info is handed over before initDataComponent. userInfo is read back before
        // loadMainPageInfo, so the colors follow the new user's grade.
        component = createComponent();
        // The database file is per user; user 42, for example, opens buildVersionKey(42) + ".db".
        DatabaseManager.getInstance().setDatabaseName(AppConfig.getInstance().buildVersionKey(userId) + ".db");
        if (user != null) {
            component.getUserInfoCallback().onUserInfo(user);
        }
        AppConfig.getInstance().initDataComponent();
        userInfo = AppConfig.getInstance().getUserInfo();
        DalnotraManager.getInstance().loginAccount(this);
        loadMainPageInfo();
        refreshPlayRecord();
    }

    public void autoSwitchUser() {
        // Restores the stored user id with no entity, so user info comes from AppConfig's data.
        long userId = appComponent.getPrefsStore().getUserId();
        String switchLog = "-----------> autoSwitchUser, userId: " + userId;
        loginUser(userId, null);
    }

    public void switchUser(long userId, @Nullable UserInfoEntity user) {
        String switchLog = "-----------> switchUser, userId: " + userId + ", User: " + user;

        // A user whose own id disagrees with userId is dropped. For example, switchUser(42, user
        // with id 7) goes on as not logged in, with id -3377459 and the not-logged-in token.
        if (user != null && user.getUserIdDefaultNotLogin() != userId) {
            user = null;
            userId = -3377459L;
        }
        String token = user == null ? "not_login_token" : user.getToken();
        // Only a real token posts LoginEvent(3).
        if (!TextUtils.equals(token, "not_login_token")) {
            EventBus.getInstance().post(new LoginEvent(3));
        }
        // Id and token are persisted before loginUser, so getToken and a later autoSwitchUser see
        // the new values.
        appComponent.getPrefsStore().putLong(userId);
        appComponent.getPrefsStore().putString(token);

        loginUser(userId, user);
    }

    private void loadMainPageInfo() {
        // On success the list is cached as JSON and applied at once through applyMainPageInfo.
        component
                .getHomeApi()
                .getMainPageInfo()
                .compose(RxSchedulers.<List<MainPageBaseInfoEntity>>subscribeNetThread())
                .compose(RxSchedulers.<List<MainPageBaseInfoEntity>>observeMainThread())
                .subscribe(new CompatSubscriber<List<MainPageBaseInfoEntity>>() {
                    @Override
                    public void onSubscribeCompat(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNextCompat(List<MainPageBaseInfoEntity> value) {
                        SpUtil.putString(SpUtil.SpKey.SP_KEY_MAIN_PAGE_BASE_INFO, GsonHolder.getGson().toJson(value));
                        applyMainPageInfo();
                    }
                });
    }

    public String getBgUrl() {
        return bgUrl;
    }

    private void applyColors(MainPageBaseInfoEntity e, String gradeId) {
        // Only an entry matching gradeId updates the fields and the stored colors; if several
        // match, the last one applied wins. bgUrl is set here but never written to preferences.
        if (e.getGradeId().equals(gradeId)) {
            colorFocus = e.getColorFocus();
            colorStart = e.getColorStart();
            colorEnd = e.getColorEnd();
            colorBg = e.getColorBg();

            bgUrl = e.getBg();

            SpUtil.putString(SpUtil.SpKey.SP_KEY_GLOBAL_COLOR_FOCUS, e.getColorFocus());
            SpUtil.putString(SpUtil.SpKey.SP_KEY_GLOBAL_COLOR_START, e.getColorStart());
            SpUtil.putString(SpUtil.SpKey.SP_KEY_GLOBAL_COLOR_END, e.getColorEnd());
            SpUtil.putString(SpUtil.SpKey.SP_KEY_GLOBAL_COLOR_BG, e.getColorBg());
        }
    }

    public boolean checkLogin(Context context) {
        // Logged-in users pass. Otherwise LoginActivity is opened from the given context and false
        // is returned.
        if (userInfo != null && userInfo.isLogin()) {
            return true;
        }
        LoginActivity.start(context);
        return false;
    }

    public void setLockTime(PlayDetailLockTimeEntity lockTime) {
        this.lockTime = lockTime;
    }

}
