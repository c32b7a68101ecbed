/*
 * Process-wide singleton of the ad library. It holds the app context, the credentials and the
 * current activity, returns ad containers only after init, and offers a blocking hasAd check. init
 * stores the context and credentials, adds request and response interceptors, then asks
 * SdkValidator whether the SDK may run. Only a true answer loads the native library and the image
 * loader and starts the presenter's event and download work. init also registers lifecycle
 * callbacks that record the resumed activity and request ads when a launcher activity is created
 * or destroyed. The static flags libLoaded, sdkAvailable and requestFlag are shared across the
 * whole process.
 */
package com.dalsaria.euthenia.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.view.KeyEvent;

import com.ant.downloader.entities.DownloadEntry;
import com.ant.downloader.notify.IOExceptionListenManager;
import com.ant.downloader.notify.IOExceptionListener;
import com.dalsaria.euthenia.AdBuildConfig;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.exception.AdException;
import com.dalsaria.euthenia.provider.bll.interactor.supplement.AdSessionCleaner;
import com.dalsaria.euthenia.provider.bll.interactor.timer.AdTimerReset;
import com.dalsaria.euthenia.provider.bll.interactor.validate.SdkValidator;
import com.dalsaria.euthenia.provider.data.net.http.AdSdk;
import com.dalsaria.euthenia.provider.data.net.http.interceptor.RequestInterceptor;
import com.dalsaria.euthenia.provider.data.net.http.interceptor.ResponseInterceptor;
import com.dalsaria.euthenia.provider.data.net.http.request.AdCallback;
import com.dalsaria.euthenia.provider.data.net.http.request.AdRequest;
import com.dalsaria.euthenia.provider.data.net.http.request.RequestManager;
import com.dalsaria.euthenia.provider.data.net.http.response.HasAdResponse;
import com.dalsaria.euthenia.provider.data.task.listener.AdResultListener;
import com.dalsaria.euthenia.ui.IAdContainer;
import com.dalsaria.euthenia.ui.ScreenAd;
import com.dalsaria.euthenia.ui.style.container.CornerStyle;
import com.dalsaria.euthenia.ui.style.container.ExitFullStyle;
import com.dalsaria.euthenia.ui.style.container.FloatStyle;
import com.dalsaria.euthenia.ui.style.container.SplashStyle;
import com.dalsaria.euthenia.ui.style.container.VideoPauseStyle;
import com.dalsaria.euthenia.ui.style.container.VideoPreStyle;
import com.dalsaria.euthenia.util.ProcessUtils;
import com.dalsaria.euthenia.util.SoLoader;
import com.dalsaria.euthenia.util.StringUtils;
import com.dalsaria.euthenia.util.image.loader.ImageLoader;
import com.dalsaria.euthenia.util.log.Logger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

public class DalsariaAdManager {

    private static final String TAG = DalsariaAdManager.class.getSimpleName();

    private Context applicationContext;
    /**
     * activityRef starts null, so setActivity must have run before getActivity is called.
     */
    private WeakReference<Activity> activityRef;

    private String key;
    /**
     * Holds the UTF-8 bytes of appSecret. getSecret returns a clone so callers cannot change the
     * stored array, and it needs a successful init first.
     */
    private byte[] secret;
    private String channel;

    /**
     * Set true only after all three credentials pass checkNotEmpty. While it is false, every
     * create*AdContainer method returns null.
     */
    private boolean initialized = false;
    /**
     * Holds the latest answer from SdkValidator.
     */
    private static boolean sdkAvailable;
    /**
     * One-shot skip flag read by handleLauncherDestroyed.
     */
    private static boolean requestFlag;

    public static DalsariaAdManager getInstance() {
        return DalsariaAdManager.InstanceHolder.INSTANCE;
    }

    private static boolean libLoaded = false;
    private static boolean adResult = false;
    private static boolean adResponded = false;

    /**
     * While true, isNeedShow answers false for every key event.
     */
    private boolean exitOrSplashShowing;

    private DalsariaAdPresenter dalsariaAdPresenter;


    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return this.activityRef.get();
    }

    public DalsariaAdPresenter getDalsariaAdPresenter() {
        return this.dalsariaAdPresenter;
    }

    public String getPackageName() {
        return this.applicationContext == null ? null : this.applicationContext.getPackageName();
    }

    public Context getApplicationContext() {
        return this.applicationContext;
    }

    public String getKey() {
        return this.key;
    }

    public byte[] getSecret() {
        return this.secret.clone();
    }

    public String getChannel() {
        return this.channel;
    }

    static {
        // Runs once when the class loads. If this load fails, loadNativeLibrary tries again
        // through SoLoader after validation succeeds.
        try {
            System.loadLibrary("euthenia-lib");
            libLoaded = true;
        } catch (Throwable e) {
            Logger.error(TAG, e);
            libLoaded = false;
        }
    }

    private DalsariaAdManager() {
        initialized = false;
        dalsariaAdPresenter = new DalsariaAdPresenter();
    }

    public static void init(Context context, String appKey, String appSecret) {
        // The channel comes from the manifest meta-data euthenia_channel. If that entry is absent
        // the channel is null, checkNotEmpty rejects it, and the manager stays uninitialized.
        init(context, appKey, appSecret, readChannel(context));
    }

    /**
     * 初始化广告所需
     *
     * @param appKey    AppKey
     * @param appSecret AppSecret
     * @param channel   渠道
     */
    public static void init(Context context, String appKey, String appSecret, String channel) {
        // Uses the package name as the main process name, so init goes on only in the app's
        // default process.
        init(context, appKey, appSecret, channel, context.getPackageName());
    }

    private static String readChannel(Context context) {
        String channel = null;
        try {
            // GET_META_DATA is needed, otherwise info.metaData is not filled in.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                channel = info.metaData.getString("euthenia_channel");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, e);
        }

        return channel;
    }

    /**
     * 初始化广告所需
     */
    public static void init(final Context context, String appKey, String appSecret, String channel, String mainProcessName) {
        final DalsariaAdManager manager = DalsariaAdManager.getInstance();
        // Stored before the process check, so getApplicationContext works even in processes where
        // init returns early.
        manager.applicationContext = context.getApplicationContext();
        //init provider
        AdSdk.init();
        // In any other process, for example a ":remote" service process, init stops here.
        // Credentials, interceptors and lifecycle callbacks are therefore set up only in the main
        // process.
        if (!StringUtils.equalsSafe(ProcessUtils.getCurrentProcessName(context), mainProcessName)) {
            Logger.warn(TAG, "is not `" + mainProcessName + "` process ,unavailable init ");
            return;
        }
        // A second call in the main process returns here without changing the key, channel or
        // secret.
        if (manager.initialized) {
            Logger.error(TAG, "Dalsaria ad is already initialized!!!!");
            return;
        }

        // If a check throws, initialized stays false and the catch only logs it. Validation and
        // lifecycle registration below still run.
        try {
            checkNotEmpty(appKey, "appKey");
            checkNotEmpty(appSecret, "appSecret");
            checkNotEmpty(channel, "channel");
            manager.initialized = true;
            manager.key = appKey;
            manager.channel = channel;
            // getBytes("UTF-8") declares UnsupportedEncodingException, which is caught below.
            manager.secret = appSecret.getBytes("UTF-8");
            RequestManager.getInstance()
                    .addInterceptor(new RequestInterceptor())
                    .addInterceptor(new ResponseInterceptor());

            IOExceptionListenManager.getInstance().setListenr(new IOExceptionListener() {
                @Override
                public void onResponseCode(int code, String msg) {
                    Logger.debug("IOExceptionListenManager", "onResponseCode");
                }

                @Override
                public void onNoMemory(DownloadEntry entry) {

                }


                @Override
                public void reportMD5Error(DownloadEntry entry, String msg) {
                    Logger.debug("IOExceptionListenManager", "reportMD5Error" + msg);
                }

                @Override
                public void reportProgressLog(String url, DownloadEntry entry, String cause, int downloadProgress, String packageName) {
                    Logger.debug("IOExceptionListenManager", "reportProgressLog" + cause + "packageName =" + packageName);
                }

                @Override
                public void uplodaFile(String url, File file) {
                    Logger.debug("IOExceptionListenManager", "uplodaFile" + file.getPath());
                }
            });
            // Clears any listener left on AdTimerReset; the cast selects the Listener overload.
            AdTimerReset.setListener((AdTimerReset.Listener) null);

        } catch (Exception e) {
            Logger.error(TAG, e + "---sdk unavailable!!!---");
        }

        // The cast to Application below relies on applicationContext being an Application. A
        // ClassCastException, or anything the validator throws right away, is logged by the catch
        // at the end.
        try {
            new SdkValidator()
                    .validate(channel, appKey, new AdResultListener<Boolean>() {
                        @Override
                        protected void onResult(Boolean aBoolean) {
                            sdkAvailable = aBoolean;
                            if (!aBoolean) {
                                throw new AdException("sdk unavailable!!!");
                            }
                            // Startup order is native library, image loader, event presenter, then
                            // download start, resume and clear. An exception stops the later steps
                            // and is swallowed.
                            try {
                                loadNativeLibrary(context);
                                ImageLoader.init();
                                manager.dalsariaAdPresenter.startEvents();
                                manager.dalsariaAdPresenter.startDownloads();
                                manager.dalsariaAdPresenter.resumeDownloads();
                                manager.dalsariaAdPresenter.clearDownloads();
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        protected void onError(Throwable t) {

                        }
                    });

            ((Application) manager.applicationContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    Logger.debug(TAG, "onCreate");

                    // An activity counts as a launcher when its intent has CATEGORY_LAUNCHER or an
                    // action string containing ACTION_MAIN. Creating one requests ads with source
                    // 1.
                    if ((activity.getIntent().getCategories() != null && activity.getIntent().getCategories().contains(Intent.CATEGORY_LAUNCHER)) ||
                            (activity.getIntent().getAction() != null && activity.getIntent().getAction().contains(Intent.ACTION_MAIN))) {
                        try {
                            manager.dalsariaAdPresenter.handleAdLaunch(1);
                        } catch (Exception e) {
                            Logger.debug(TAG, e.toString());
                        }
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    Logger.debug(TAG, "onStarted");
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    Logger.debug(TAG, "onResumed");
                    // Records the most recently resumed activity, which getActivity returns.
                    DalsariaAdManager.getInstance().setActivity(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    Logger.debug(TAG, "onPaused");
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    Logger.debug(TAG, "onStop");
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    Logger.debug(TAG, "onSaveInstanceState");
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    Logger.debug(TAG, "onDestroyed");
                    // Uses the same launcher test as onActivityCreated; destroying such an
                    // activity goes through handleLauncherDestroyed.
                    if ((activity.getIntent().getCategories() != null && activity.getIntent().getCategories().contains(Intent.CATEGORY_LAUNCHER)) ||
                            (activity.getIntent().getAction() != null && activity.getIntent().getAction().contains(Intent.ACTION_MAIN))) {

                        DalsariaAdManager.getInstance().handleLauncherDestroyed();
                    }
                }
            });
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    private static class InstanceHolder {
        /**
         * Not final, so setDalsariaAdManager can replace it in tests.
         */
        @SuppressLint({"StaticFieldLeak"})
        private static DalsariaAdManager INSTANCE = new DalsariaAdManager();

    }

    private static void loadNativeLibrary(Context context) {
        // Skips the load when the static initializer already succeeded. Otherwise SoLoader is
        // tried with the file name, and libLoaded records whether it worked.
        if (!libLoaded && context != null) {
            try {
                SoLoader.loadLibraries(context, new String[]{"libeuthenia-lib.so"});
                libLoaded = true;
            } catch (Throwable localThrowable) {
                libLoaded = false;
                Logger.error(TAG, "localThrowable = " + localThrowable);
            }
        }
    }

    private static void checkNotEmpty(String argument, String argumentName) throws AdException {
        // Rejects null and zero-length strings; whitespace-only strings pass.
        if (argument == null || argument.length() <= 0) {
            throw new AdException("The parameter `" + argumentName + "` can not be empty");
        }
    }


    private void handleLauncherDestroyed() {
        // If requestFlag is set, it is cleared and no request is made this time. For example, with
        // the flag true, the first launcher destroy only resets it, and the next one requests ads
        // with source 2.
        if (DalsariaAdManager.isIsRequest()) {
            DalsariaAdManager.setIsRequest(false);
        } else {
            reQuestinfo();
        }
    }

    public void reQuestinfo() {
        // Source 2 marks requests that did not come from launcher creation, which uses 1.
        dalsariaAdPresenter.handleAdLaunch(2);
    }

    public static void getSupplementAd() {
        new AdSessionCleaner()
                .execute();
    }


    public static boolean isLoadLib() {
        return libLoaded;
    }

    public IAdContainer createVideoFloatAdContainer(Context context) {
        // Every container factory below returns null before a successful init, so callers must
        // check for null.
        if (!isInitialized())
            return null;
        return new CornerStyle(context, AdPosition.VIDEO_FLOAT, new AdTimerReset());
    }

    public IAdContainer createVideoPauseAdContainer(Context context) {
        if (!isInitialized())
            return null;
        return new VideoPauseStyle(context, AdPosition.VIDEO_PAUSE,
                new AdTimerReset());
    }


    public IAdContainer createVideoPreAdContainer(Context context) {
        if (!isInitialized())
            return null;
        return new VideoPreStyle(context, AdPosition.VIDEO_PRE, new AdTimerReset());
    }


    public IAdContainer createSplashAdContainer(Context context) {
        if (!isInitialized())
            return null;

        return new FloatStyle(context, AdPosition.SPLASH,
                new AdTimerReset());
    }


    public IAdContainer createExitAdFullContainer(Context context, int mode) {
        if (!isInitialized())
            return null;

        // mode is passed straight to ExitFullStyle.
        return new ExitFullStyle(context, AdPosition.AD_EXIT, new AdTimerReset(), mode);
    }


    public IAdContainer createExitAdContainer(Context context) {
        if (!isInitialized())
            return null;
        // Uses the same AD_EXIT position as createExitAdFullContainer, but with a different style
        // and no mode.
        return new SplashStyle(context, AdPosition.AD_EXIT,
                new AdTimerReset());
    }

    public IAdContainer createScreenSaverAdContainer(Context context) {
        if (!isInitialized())
            return null;
        // ScreenAd is built from the context alone, with no position or timer.
        return new ScreenAd(context);
    }

    private boolean isInitialized() {
        return this.initialized;
    }

    public boolean isExitOrSplashShowing() {
        return this.exitOrSplashShowing;
    }

    public void setExitOrSplashShowing(boolean exitOrSplashShowing) {
        this.exitOrSplashShowing = exitOrSplashShowing;
    }

    public boolean isNeedShow(KeyEvent keyEvent) {
        // True only for a key-down (action 0) with key code 4 or 111 while the flag is false. For
        // example, key 4 going down gives true, while the key-up of the same key gives false.
        return !this.exitOrSplashShowing && keyEvent.getAction() == 0 && (keyEvent.getKeyCode() == 4 || keyEvent.getKeyCode() == 111);
    }


    @VisibleForTesting
    public static void setDalsariaAdManager(DalsariaAdManager adManager) {
        InstanceHolder.INSTANCE = adManager;
    }

    public String getVersion() {
        // Produces, for example, "{3.6.0 - 55}" from the build constants.
        return "{" + AdBuildConfig.VERSION_NAME + " - " + AdBuildConfig.VERSION_CODE + "}";
    }

    public static boolean isIsRequest() {
        return DalsariaAdManager.requestFlag;
    }

    public static void setIsRequest(boolean isRequest) {
        DalsariaAdManager.requestFlag = isRequest;
    }


    /**
     * 是否展示给开发方法
     */

    public static boolean hasAd(AdPosition id) {

        // A fresh holder per call so the answer from an earlier call cannot end this wait.
        final AtomicReference<Boolean> answer = new AtomicReference<>();
        long beginTime = System.currentTimeMillis();

        // Sends an encrypted, signed request with no cache and 3000 ms connect and read timeouts.
        // The callbacks write the result into answer.
        new AdRequest()
                .setUrl(AdSdk.getCheckAdUrl(), new HasAdResponse())
                .setEncrypt(true)
                .setSign(true)
                .setUseCache(false)
                .addParam("appkey", getInstance().getKey())
                .addParam("key", "YOUR_AD_KEY")
                .addParam("adposition", id.getId())
                .setReadTimeout(3000)
                .setConnectTimeout(3000)
                .build()
                .setCallback(new AdCallback<HasAdResponse>() {

                    @Override
                    public void onSuccess(@NonNull HasAdResponse result) throws Throwable {
                        try {
                            // If hasAd() throws, the answer becomes false, so the wait loop below
                            // still ends.
                            answer.set(result.hasAd());
                        } catch (Exception e) {
                            e.printStackTrace();
                            answer.set(false);
                        }
                    }

                    @Override
                    public void onFailure(int adSdkCode, String msg, @Nullable Throwable throwable) throws Throwable {
                        // Any failure stores false instead of leaving answer null.
                        answer.set(false);
                    }
                })
                .execute();

        //超时时间
        long timeoutResult = 10000;
        // Polls answer without sleeping, so the calling thread is busy for the whole wait. It
        // returns the callback's value as soon as it is set, or false once more than 10000 ms have
        // passed. For example, a reply after 2500 ms returns that reply, while no reply returns
        // false after about 10001 ms.
        while (true) {
            Boolean current = answer.get();
            if (current != null) {
                return current;
            }
            if (System.currentTimeMillis() - beginTime > timeoutResult) {
                return false;
            }
        }
    }


}
