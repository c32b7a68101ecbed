/*
 * Runs the launch screen: it shows the logo, settles the privacy agreement, may ask for
 * permissions and checks that the start host resolves. It then shows an ad or a home-item image
 * with a three-second countdown before starting MainActivity. SplashPresenterImpl makes the
 * network calls and answers through the SplashView callbacks, and each callback picks the next
 * step. Every path ends in registerTimeReceiver, which leaves at once or, on the operator channel
 * without a login, polls user info until a login appears. The steps share state through fields
 * such as homeItem, imageShown, adClicked, loggedIn, the countdown handler and the polling
 * subscription.
 */
package com.dalsaria.education.ui.splash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.dalsaria.education.R;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.common.view.baseView.EduImageView;
import com.dalsaria.education.common.view.baseView.EduTextView;
import com.dalsaria.education.datasource.RequestRepository;
import com.dalsaria.education.permission.dialog.PermissionRequestDialog;
import com.dalsaria.education.ui.base.BaseActivity;
import com.dalsaria.education.ui.main.MainActivity;
import com.dalsaria.education.ui.main.dialog.PrivacyAgreementDialog;
import com.dalsaria.education.util.AppBootstrap;
import com.dalsaria.education.util.ChannelUtil;
import com.dalsaria.education.util.DisplayUtil;
import com.dalsaria.education.util.NetworkUtil;
import com.dalsaria.education.util.PermissionUtil;
import com.dalsaria.education.image.ImageBinder;
import com.dalsaria.education.image.ImageLoader;
import com.dalsaria.education.util.screen.ScreenAdapter;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.manager.OnAdDisplayListener;
import com.dalsaria.euthenia.ui.IAdContainer;
import com.dalsaria.xfunc.functions.Action;
import com.renvenia.provider.net.url.ApiPaths;
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;
import com.renvenia.provider.dal.net.http.entity.main.home.HomeItemEntity;
import com.renvenia.provider.dal.net.http.entity.mobile_enter.MobileEnterInfoEntity;
import com.renvenia.provider.dal.net.http.entity.splash.AgreementDataEntity;
import com.renvenia.provider.dal.prefs.SpUtil;
import com.renvenia.provider.dal.util.collection.CollectionUtils;
import com.renvenia.provider.core.app.AppConfig;
import com.renvenia.provider.support.router.Router;
import com.tendcloud.dot.DotOnclickListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity implements SplashView {

    public static final String TAG3 = SplashActivity.class.getSimpleName();

    /**
     * Set by SplashActivityInjector during the component inject call in onCreate, so it is null
     * before that call.
     */
    SplashPresenterImpl presenter;

    /**
     * Passed to MainActivity when leaving; it stays null if the enter-info request has not
     * answered yet or was skipped on tablets.
     */
    private MobileEnterInfoEntity mobileEnterInfo;

    private EduImageView splashImageView;
    private EduTextView countdownText;
    private Timer timer;
    /**
     * Set once either the timeout or the loaded image has claimed the screen, so the other one
     * does nothing.
     */
    private boolean imageShown;
    /**
     * Races the image load: if the image is not ready 500 ms after loadSplashImage, this drops the
     * Glide request and falls back to the logo with a countdown.
     */
    private TimerTask timeoutTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(() -> {
                // isDestroyed exists only from API 17, so older devices check isFinishing alone
                // before touching views.
                if (Build.VERSION.SDK_INT >= 17) {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                } else {
                    if (isFinishing()) {
                        return;
                    }
                }
                imageShown = true;
                Glide.with(SplashActivity.this).clear(imageTarget);
                showSplashContent();
            });
        }
    };
    private Target<Drawable> imageTarget;

    /**
     * Despite its name, this holds the user-info polling subscription from startUserInfoPolling;
     * it is disposed when a login arrives or the activity is destroyed.
     */
    private Disposable countdownDisposable;
    private HomeItemEntity homeItem;
    /**
     * Set by the skip button and read by refreshTime to delay finish.
     */
    private boolean adClicked;

    private SplashHandler handler;
    private boolean loggedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Injection must come before bindTo, because presenter is null until the component sets
        // it.
        createViewerComponent()
                .inject(this);
        presenter.bindTo(this);

        splashImageView = findViewById(R.id.act_splash_iv);
        countdownText = findViewById(R.id.act_splash_countdown_tv);

        // The logo shows at once while the agreement request runs.
        ImageBinder.bind((View) splashImageView, AppBootstrap.getLogoResId());

        // Starts the whole chain; the result arrives in onAgreementLoaded, or in
        // showAgreementIfNeeded on failure.
        presenter.loadAgreement();

    }

    @Override
    public boolean shouldShowBackground() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }

        disposeSubscription(countdownDisposable);
    }

    /**
     * Failure path of the agreement request: the dialog appears only if the user never accepted
     * one (stored -1), and accepting stores 0.
     */
    @Override
    public void showAgreementIfNeeded() {
        // 显示协议
        long agreementTime = SpUtil.getLong(SpUtil.SpKey.SP_KEY_AGREEMENT_TIME, -1);

        if (agreementTime == -1) {
            showAgreementDialog(0);
        }
    }

    /**
     * Declining ends the process; accepting stores agreementTime, so that version is not asked for
     * again, and continues the launch.
     */
    private void showAgreementDialog(long agreementTime) {
        PrivacyAgreementDialog.Companion.show(this, () -> {
            finish();
            System.exit(0);
            return null;
        }, () -> {
            SpUtil.putLong(SpUtil.SpKey.SP_KEY_AGREEMENT_TIME, agreementTime);
            requestPermissionsAndProceed();
            return null;
        });
    }

    @Override
    public void onAgreementLoaded(AgreementDataEntity agreementData) {

        long agreementTime = SpUtil.getLong(SpUtil.SpKey.SP_KEY_AGREEMENT_TIME, -1);

        // Example: with stored -1 and server time 100 the dialog shows and 100 is stored on
        // accept; on the next launch 100 < 100 is false, so the dialog is skipped.
        if (agreementTime < agreementData.getAgreementTime()) {
            SpUtil.putString(SpUtil.SpKey.SP_KEY_AGREEMENT_URL, agreementData.getAgreementUrl());
            showAgreementDialog(agreementData.getAgreementTime());
        } else {
            requestPermissionsAndProceed();
        }
    }

    private void requestPermissionsAndProceed() {
        // On the operator channel, fetchUserInfo(true) sets loggedIn early through
        // onUserInfoLoaded, so later exits need not poll.
        TV_application.getInstance().startDelayedInit();

        // operator channel: check user info
        if (ChannelUtil.isOperatorChannel()) {
            presenter.fetchUserInfo(true, ChannelUtil.getChannel());
        }

        List<String> missingPermissions = PermissionUtil.getMissingPermissions();
        boolean isPermissionExpired = PermissionUtil.isPermissionRequestExpired();

        // The dialog shows only when the request period has run out and something is missing. It
        // asks for the three fixed permissions below, and launch continues whatever the user
        // grants.
        if (isPermissionExpired && !CollectionUtils.isEmpty(missingPermissions)) {
            PermissionRequestDialog.PermissionRequester.show(this, missingPermissions,
                    new Action() {
                        @Override
                        @SuppressLint("CheckResult")
                        public void call() {
                            new RxPermissions(SplashActivity.this)
                                    //读写权限
                                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_PHONE_STATE)
                                    .subscribe(aBoolean -> checkHostAndStart(ApiPaths.startAppPath));
                        }
                    });
        } else {
            checkHostAndStart(ApiPaths.startAppPath);
        }
    }

    @Override
    public void onHomeItemLoaded(HomeItemEntity homeItem) {
        this.homeItem = homeItem;
        loadSplashImage();
    }

    @Override
    public void onMobileEnterInfoLoaded(MobileEnterInfoEntity enterInfo) {
        this.mobileEnterInfo = enterInfo;
    }

    /**
     * The presenter calls this only for a logged-in result. true comes from the start-up check and
     * only marks the login. false comes from polling, so the poll stops and the screen leaves.
     */
    @Override
    public void onUserInfoLoaded(boolean checkSuccess, UserInfoEntity userInfo) {
        if (checkSuccess) {
            loggedIn = true;
        } else {
            disposeSubscription(countdownDisposable);
            refreshTime();
        }
    }

    @Override
    public boolean isTimeEnabled() {
        return false;
    }

    @Override
    public void onSplashDataFailed(String errorMessage) {
        showSplashContent();
    }

    /**
     * onFailed falls back to the home-item image; every end state of the ad leaves through
     * registerTimeReceiver.
     */
    private void showSplashAd() {
        IAdContainer splashAdContainer = DalsariaAdManager.getInstance().createSplashAdContainer(this);
        splashAdContainer.setOnAdDisplayListener(new OnAdDisplayListener() {
            @Override
            public void onFetch() {

            }

            @Override
            public void onFailed(Throwable throwable) {
                requestHomeItem();
            }

            @Override
            public void onDisplaying() {
            }

            @Override
            public void onTriggered() {
                registerTimeReceiver();
            }

            @Override
            public void onFinished() {
                registerTimeReceiver();
            }

            @Override
            public void onSkipped() {
                registerTimeReceiver();
            }

            @Override
            public void onTerminated() {
                registerTimeReceiver();
            }

            @Override
            public void onClosed() {
                registerTimeReceiver();
            }
        });
        splashAdContainer.open(false);
    }

    private void showSplashContent() {
        ImageBinder.bind((View) splashImageView, AppBootstrap.getLogoResId());
        countdownText.setVisibility(View.VISIBLE);
        startCountdown();
    }

    private void checkHostAndStart(String url) {
        String host = null;

        int schemeIndex = -1;
        if (url.startsWith("http://")) {
            schemeIndex = "http://".length();
        } else if (url.startsWith("https://")) {
            schemeIndex = "https://".length();
        }

        host = url.substring(schemeIndex);
        int pathIndex = host.indexOf("/");
        host = host.substring(0, pathIndex);
        // the name to look up, without a port
        host = host.split(":")[0];

        // The lookup runs on the calling thread and waits up to one second; if it fails, the ad
        // and image steps are skipped.
        if (isHostReachable(host)) {
            startSplashFlow();
        } else {
            registerTimeReceiver();
        }
    }

    /**
     * Returns true only if the lookup thread stored an address within 1000 ms; a slower lookup or
     * an interrupted join gives false.
     */
    public static boolean isHostReachable(String host) {
        boolean result = false;
        try {
            HostPingTask task = new HostPingTask(host);
            Thread thread = new Thread(task);
            thread.start();
            thread.join(1000);
            if (task.getAddress() != null) {
                result = true;
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    private static class HostPingTask implements Runnable {

        private InetAddress address;

        private String host;

        HostPingTask(String host) {
            this.host = host;
        }

        /**
         * Rethrows IOExceptions as they are and wraps any other exception in one, so run has a
         * single catch type.
         */
        private void handleLookupError(Exception err) throws
                IOException {

            if (!(err instanceof IOException)) {
                throw new IOException(err);
            } else {
                throw (IOException) err;
            }
        }

        public void run() {
            try {
                InetAddress addr = InetAddress.getByName(host);

                setAddress(addr);
            } catch (Exception ex) {
                try {
                    handleLookupError(ex);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Both accessors are synchronized because the lookup thread writes the address and the
         * waiting thread reads it.
         */
        public synchronized void setAddress(InetAddress newAddr) {
            this.address = newAddr;
        }

        public synchronized InetAddress getAddress() {
            return address;
        }
    }

    /**
     * Leaves for MainActivity unless this is the operator channel without a login; in that case it
     * polls user info and leaves once onUserInfoLoaded reports a login.
     */
    private void registerTimeReceiver() {
        // operator channel: wait until the user is logged in
        if (ChannelUtil.isOperatorChannel()) {

            if (!loggedIn) {
                // start user info polling
                startUserInfoPolling(false);
            } else {
                refreshTime();
            }

        } else {
            refreshTime();
        }
    }

    private void refreshTime() {
        MainActivity.Companion.start(this, mobileEnterInfo);
        // After a skip-button click, finish waits 500 ms; otherwise the splash closes at once.
        if (adClicked) {
            splashImageView.postDelayed(this::finish, 500);
        } else {
            finish();
        }
    }

    private void loadSplashImage() {
        String imageUrl = homeItem.getImagePath();

        timer = new Timer();
        // Arms the 500 ms fallback that competes with the image callback below.
        timer.schedule(timeoutTask, 500);

        imageTarget = ImageLoader.loadWithCallback(this,
                imageUrl, splashImageView,
                new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onReady(@NonNull Drawable resource) {
                        // Acts only if the timeout has not yet switched to the logo; cancelling
                        // the timer stops it from doing so later.
                        if (!imageShown) {
                            timer.cancel();
                            splashImageView.setImageDrawable(resource);
                            RequestRepository.Companion.requestTriple(homeItem.getId(), homeItem.getPositionId(), homeItem.getColumnId());
                            showSkipButton();
                            countdownText.setVisibility(View.VISIBLE);
                            startCountdown();
                            presenter.noOp(homeItem.getId(), "show");
                        }
                    }

                    @Override
                    public void onFailed() {
                    }
                });
    }


    /**
     * A ViewStub inflates only once, so this must run a single time per activity.
     */
    private void showSkipButton() {
        ViewStub skipBtnStub = (ViewStub) findViewInContent(R.id.act_splash_skip_rl_stub);
        ScreenAdapter.setScaledLayoutMargins(skipBtnStub, 300, 300, 0, 0, 100, 100);
        ViewGroup skipView = (ViewGroup) skipBtnStub.inflate();
        LottieAnimationView skipBtn = (LottieAnimationView) skipView.getChildAt(0);
        skipBtn.requestFocus();
        skipBtn.playAnimation();
        skipBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            adClicked = true;
            // Drops any pending countdown tick so the countdown does not call registerTimeReceiver
            // a second time. handler is set by startCountdown, which onReady calls right after
            // showSkipButton.
            handler.removeMessages(666);
            registerTimeReceiver();
            // Without a jump target, the click only leaves the splash and routes nowhere.
            if (homeItem == null || homeItem.getJumpConfig() == null) {
                return;
            }
            RequestRepository.Companion.requestTriple(homeItem.getId(), homeItem.getPositionId(), homeItem.getColumnId());
            Router.route(this, homeItem.getJumpConfig());
        }));
    }

    /**
     * Ticks run 3, 2, 1, 0 one second apart, and 0 leaves the screen; each call makes a new
     * handler, so earlier ticks on an old handler are not removed by the skip button.
     */
    private void startCountdown() {
        handler = new SplashHandler(this);
        Message msg = new Message();
        msg.what = 666;
        int seekTo = 3;
        msg.arg1 = seekTo;
        handler.sendMessage(msg);
    }

    /**
     * 设置相关信息
     */
    private void startSplashFlow() {
        try {
            // With no network, only the logo countdown runs. Tablets skip the enter-info request,
            // and test mode goes straight to the home image with no ad.
            if (NetworkUtil.isNetworkAvailable()) {

                // 手Pad不获取入屏信息
                if (!DisplayUtil.isTablet(this)) {
                    presenter.loadMobileEnterInfo();
                }

                if (AppConfig.getInstance().isTestMode()) {
                    requestHomeItem();
                } else {
                    showSplashAd();
                }

            } else {
                showSplashContent();
            }
        } catch (Exception e) {
            // Any exception in these steps still leaves the splash.
            registerTimeReceiver();
        }
    }


    private void requestHomeItem() {
        UserInfoEntity userInfo = TV_application.getInstance().getUserInfo();
        String gradeId;
        String courseId;
        // A logged-in user supplies grade and course; otherwise they come from stored values, with
        // defaults "1" and "".
        if (userInfo != null && userInfo.isLogin()) {
            gradeId = userInfo.getGrade_id();
            courseId = userInfo.getCourse_id();
        } else {
            gradeId = SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_GRADE_ID, "1");
            courseId = SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_COURSE_ID, "");
        }
        presenter.loadHomeItem(gradeId, courseId);
    }

    /**
     * Holds the activity weakly so that pending delayed ticks do not keep a destroyed activity in
     * memory; once the activity is collected, ticks are dropped.
     */
    private static class SplashHandler extends Handler {

        WeakReference<SplashActivity> activityRef;

        SplashHandler(SplashActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 666) {
                int time = msg.arg1;
                SplashActivity activity = activityRef.get();
                if (activity != null) {
                    activity.updateCountdown(time);
                }
            }
        }
    }

    /**
     * Back is ignored, so the splash cannot be left before one of its exits.
     */
    @Override
    public void onBackPressed() {

    }

    private void updateCountdown(int time) {

        countdownText.setText(String.valueOf(time));
        // Schedules the next lower value one second later while time is at least 1; at 0 nothing
        // more is scheduled.
        if (time >= 1) {
            Message msg = Message.obtain();
            msg.what = 666;
            msg.arg1 = time - 1;
            handler.sendMessageDelayed(msg, 1000);
        }

        if (time == 0) {
            registerTimeReceiver();
        }
    }

    /**
     * Checks user info every 5 seconds, starting 5 seconds in, until onUserInfoLoaded or onDestroy
     * disposes the subscription; any earlier poll is disposed first.
     */
    private void startUserInfoPolling(boolean autoLogin) {
        disposeSubscription(countdownDisposable);

        Observable
                .interval(5, 5, TimeUnit.SECONDS)
                .doOnNext(tick -> presenter.fetchUserInfo(autoLogin, ChannelUtil.getChannel()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void disposeSubscription(Disposable subscription) {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }
}
