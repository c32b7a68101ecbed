/*
 * Base class for the app's activities. It wraps each subclass layout in a shared container with a
 * scaled background image and routes BaseView calls to a BaseDelegate created in onCreate.
 * setContentView inflates the container, places the subclass layout through a ViewStub, scales
 * both to the design size and optionally wires time updates; subclasses tune this through the
 * boolean hooks and the design size getters at the end. A screen saver timer restarts on resume
 * and on key or touch presses, stops on pause, and after 300 seconds launches ScreenSaverActivity.
 * Background switches arrive as SwitchActivityBgEvent from onCreate until onDestroy.
 */
package com.dalsaria.education.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;

import com.dalsaria.education.R;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.common.view.baseView.EduImageView;
import com.dalsaria.education.ui.error.ErrorView;
import com.dalsaria.education.di.ActivityInjector;
import com.dalsaria.education.di.DaggerAppComponent;
import com.dalsaria.education.di.WeakViewHolder;
import com.dalsaria.education.receiver.TimeChangeReceiver;
import com.dalsaria.education.ui.base.event.SwitchActivityBgEvent;
import com.dalsaria.education.ui.base.event.UpdateTimeEvent;
import com.dalsaria.education.ui.pingbao.ScreenSaverActivity;
import com.dalsaria.education.util.DisplayUtil;
import com.dalsaria.education.image.ImageBinder;
import com.dalsaria.education.image.ImageLoader;
import com.dalsaria.education.util.screen.ScreenAdapter;
import com.dalsaria.mvparchitecture.lifecycle.Releasable;
import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.renvenia.provider.dal.net.http.entity.pingbao.ScreenSaverEntity;
import com.renvenia.provider.support.bus.EventBus;
import com.renvenia.provider.rx2.CompatSubscriber;
import com.renvenia.provider.rx2.RxSchedulers;
import com.renvenia.provider.json.GsonHolder;
import com.tendcloud.dot.DotActivityLifeCycleManager;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import screensaver.cache.ScreenSaverCache;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Created in onCreate; every method that forwards to it, such as bind, showToast, onResume and
     * finish, must run after onCreate.
     */
    private BaseDelegate delegate;
    /**
     * The wrapper's main container, found in setContentView and cleared in finish.
     */
    protected ViewGroup contentContainer;
    private View contentView;
    /**
     * Stub that receives the subclass layout; set in setContentView and cleared in finish.
     */
    private ViewStub contentStub;
    protected ErrorView errorView;
    /**
     * Package-private so BackgroundImageTarget can set its drawable; null until setContentView
     * runs.
     */
    EduImageView backgroundImage;
    /**
     * Kept so onDestroy can unregister the same Flowable instance that the bus returned.
     */
    private Flowable<SwitchActivityBgEvent> switchBgSubscription;//切换背景图
    private TimeChangeReceiver timeReceiver;//时间变化广播
    private Flowable<UpdateTimeEvent> timeSubscription;//时间广播监听
    /**
     * Replaced by onSubscribeCompat on each startScreenSaver call and disposed by
     * cancelScreenSaver.
     */
    private Disposable screenSaverSubscription;//屏保订阅
    /**
     * Checked together with canShowScreenSaver before key and touch presses restart the timer.
     */
    private boolean screenSaverEnabled = true;//是否开启屏保

    /**
     * 订阅切换背景图事件，异步加载背景图片
     */
    @SuppressLint("CheckResult")
    protected void subscribeSwitchBg() {
        switchBgSubscription = EventBus.get().register(SwitchActivityBgEvent.class);
        // The Glide call in doOnNext comes after observeOn, so it runs on the main scheduler where
        // the views are touched. Teardown goes through the bus: onDestroy unregisters this
        // Flowable.
        switchBgSubscription.subscribeOn(RxSchedulers.dbScheduler())
                .observeOn(RxSchedulers.mainScheduler())
                .doOnNext(updateBackgroundEvent -> {
                    Glide.with(BaseActivity.this).load(updateBackgroundEvent.getImageUrl())
                            .into(new BackgroundImageTarget(this, backgroundImage));
                })
                .subscribe();
    }

    /**
     * 注册时间变化的订阅者
     */
    private void subscribeTimeUpdates() {
        // Called only from setContentView when isTimeEnabled is true; no scheduler is set here, so
        // refreshTime runs on the thread that delivers the event.
        timeSubscription = EventBus.get().register(UpdateTimeEvent.class);
        timeSubscription.doOnNext(updateTimeEvent -> {
            refreshTime();
        }).subscribe();
    }

    /**
     * 注册时间变化的广播
     */
    private void registerTimeReceiver() {
        refreshTime();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);//每分钟时间变化
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);//时区发生变化
        filter.addAction(Intent.ACTION_TIME_CHANGED);//设置的时间变化
        // Stored so onDestroy can unregister it. onDestroy only does so while isTimeEnabled
        // returns true, so a subclass must return the same value for the activity's whole life.
        timeReceiver = new TimeChangeReceiver();
        registerReceiver(timeReceiver, filter);
    }

    /**
     * 时间刷新实现
     * Intent.ACTION_TIME_TICK / Intent.ACTION_TIME_CHANGED / Intent.ACTION_TIMEZONE_CHANGED
     */
    private void refreshTime() {
        new SimpleDateFormat("HH:mm", Locale.CHINESE);//HH代表24h，在中国
    }

    /**
     *
     * @return Context by Delegate
     */
    public Context getDelegateContext() {
        return delegate.getContext();
    }

    /**
     * cancel subscription of screen saver
     */
    public void cancelScreenSaver() {
        // Can be called repeatedly or before any timer exists; a null or already disposed
        // subscription is left alone.
        if (screenSaverSubscription != null && !screenSaverSubscription.isDisposed()) {
            screenSaverSubscription.dispose();
        }
    }

    protected ActivityInjector createViewerComponent() {
        // Builds a new component on each call, parented to the application component, with a
        // WeakViewHolder around this activity set as its module.
        DaggerAppComponent.Builder builder = DaggerAppComponent.newBuilder();
        builder.setParentComponent(TV_application.getInstance().component);
        WeakViewHolder viewModule = new WeakViewHolder(this);
        builder.setAppModule(viewModule);
        return builder.build();
    }

    @Override
    public BaseView bind(Releasable releasable) {
        // Returns the delegate, not this activity, so calls chained on the result go to
        // BaseDelegate.
        delegate.bind(releasable);
        return delegate;
    }

    public void startScreenSaver() {
        // Disposing the previous timer first makes each call restart the countdown: a press 250
        // seconds after resume moves the launch from 300 to 550 seconds after resume.
        cancelScreenSaver();
        if (!canShowScreenSaver()) {
            return;
        }
        // After 300 seconds the cached screen savers are loaded on the db thread. The list is
        // dropped while music plays; otherwise it reaches the main thread and ScreenSaverActivity
        // starts with the list as JSON.
        Observable.timer(300L, TimeUnit.SECONDS)
                .flatMap((Function<Long, Observable<List<ScreenSaverEntity>>>) aLong -> {
                    return ScreenSaverCache.getInstance().loadScreenSavers();
                })
                .compose(RxSchedulers.<List<ScreenSaverEntity>>subscribeDbThread())
                .filter((Predicate<List<ScreenSaverEntity>>) screenSavers -> {
                    AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                    // A missing AudioManager counts as silent, so the screen saver still starts.
                    return audioManager == null || !audioManager.isMusicActive();
                })
                .compose(RxSchedulers.<List<ScreenSaverEntity>>observeMainThread())
                .subscribe(new CompatSubscriber<List<ScreenSaverEntity>>() {
                    @Override
                    public void onNextCompat(List<ScreenSaverEntity> screenSaverEntities) {
                        ScreenSaverActivity.start(BaseActivity.this, GsonHolder.getGson().toJson(screenSaverEntities));
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // The disposable is captured on subscribe so cancelScreenSaver can stop a
                        // pending timer before it fires.
                        screenSaverSubscription = d;
                    }
                });
    }

    @Override
    public void cancelLoadingDialog() {
        delegate.cancelLoadingDialog();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN restarts the timer, so one key press, whose down and up both pass
        // through here, resets it once.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (canShowScreenSaver() && screenSaverEnabled) {
                startScreenSaver();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        // Image memory, view references and delegate resources are released here, before the
        // framework finish; delegate.release is not repeated in onDestroy.
        ImageLoader.clearMemory(this);
        contentContainer = null;
        contentView = null;
        contentStub = null;
        delegate.release();
        super.finish();
        String message = getClass().getSimpleName() + " -> finish()";
    }

    @NonNull
    protected <T extends View> T findViewInContent(@IdRes int id) {
        ViewGroup parent = (ViewGroup) findViewById(android.R.id.content);
        // Requires setContentView to have run: with no child, getChildAt(0) returns null and the
        // lookup fails. Afterwards the first child is the wrapper, not the subclass layout.
        ViewGroup contentContainer = (ViewGroup) parent.getChildAt(0);
        return this.findViewInGroup(contentContainer, id);
    }

    @NonNull
    protected <T extends View> T findViewInGroup(@NonNull ViewGroup contentContainer, @IdRes int id) {
        return contentContainer.findViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this, savedInstanceState);
        String message = getClass().getSimpleName() + " -> onCreate()";
        // requestWindowFeature only takes effect before content is added, so subclasses must call
        // setContentView after this super call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //初始化 ui分辨率
        ScreenAdapter.initScreenMetrics(getWindowManager());
        DisplayUtil.setFlag(getWindow().getDecorView().isInTouchMode());
        // Created before subscribeSwitchBg and before the onResume and onPause calls that forward
        // to it.
        delegate = new BaseDelegate(this);
        // Registered here and unregistered in onDestroy, so background switches still apply while
        // the activity is paused or stopped.
        subscribeSwitchBg();
    }

    @Override
    protected void onDestroy() {
        if (switchBgSubscription != null) {
            EventBus.get().unregister(SwitchActivityBgEvent.class, switchBgSubscription);
            switchBgSubscription = null;
        }
        // Mirrors setContentView, which registers both the bus subscription and the receiver only
        // when isTimeEnabled is true; the subscription is unregistered only when the receiver
        // exists.
        if(isTimeEnabled()){
            if (timeReceiver != null) {
                unregisterReceiver(timeReceiver);
                if (timeSubscription != null) {
                    EventBus.get().unregister(UpdateTimeEvent.class, timeSubscription);
                    timeSubscription = null;
                }
            }
        }
        super.onDestroy();
        DotActivityLifeCycleManager.getInstance().dispatchActivityDestroyed(this);
        String message = getClass().getSimpleName() + " -> onDestroy()";
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);
        // Stopping the timer here keeps it from launching the screen saver while this activity is
        // in the background; onResume restarts it.
        cancelScreenSaver();
        String message = getClass().getSimpleName() + " -> onPause()";
        delegate.pause();

        MobclickAgent.onPause(this);
        TCAgent.onPageEnd(this, getClass().getSimpleName());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        String message = getClass().getSimpleName() + " -> onRestart()";
    }

    @Override
    protected void onResume() {
        super.onResume();
        DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);
        // Starts the 300-second countdown each time the activity returns to the foreground, unless
        // canShowScreenSaver returns false.
        startScreenSaver();
        String message = getClass().getSimpleName() + " -> onResume()";
        delegate.resume();

        MobclickAgent.onResume(this);
        TCAgent.onPageStart(this, getClass().getSimpleName());
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
        // Skips the super call, so no view or fragment state is written to outState.
        String message = getClass().getSimpleName() + " -> onSaveInstanceState()";
    }

    @Override
    protected void onStart() {
        super.onStart();
        DotActivityLifeCycleManager.getInstance().dispatchActivityStarted(this);
        String message = getClass().getSimpleName() + " -> onStart()";
    }

    @Override
    protected void onStop() {
        super.onStop();
        DotActivityLifeCycleManager.getInstance().dispatchActivityStopped(this);
        String message = getClass().getSimpleName() + " -> onStop()";
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only sees touches that no view consumed, so presses on clickable
        // views do not restart the timer here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (canShowScreenSaver() && screenSaverEnabled) {
                startScreenSaver();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    public void setContentView(int layoutResID) {
        // With a null parent, the wrapper root's layout attributes are ignored;
        // super.setContentView later adds it filling the window.
        contentView = LayoutInflater.from(this).inflate(R.layout.base_activity_content_container, null, false);

        contentContainer = (ViewGroup) contentView.findViewById(R.id.base_activity_mainContainer);
        backgroundImage = contentView.findViewById(R.id.base_activity_background_image);
        contentStub = contentView.findViewById(R.id.base_activity_content_view);
        // The subclass layout replaces the stub inside the wrapper, so its views sit in the
        // wrapper's tree.
        contentStub.setLayoutResource(layoutResID);
        contentStub.inflate();

        // Both the wrapper and the main container are scaled to the design size, 1920 by 1080
        // unless a subclass overrides the two getters.
        ScreenAdapter.setScaledSize(contentView, getDesignWidth(), getDesignHeight());
        ScreenAdapter.setScaledSize(contentContainer, getDesignWidth(), getDesignHeight());

        if (shouldShowBackground()) {
            backgroundImage.setVisibility(View.VISIBLE);
            String bgUrl = TV_application.getInstance().getBgUrl();
            // A null or empty URL falls back to the bundled app icon; otherwise Glide loads the
            // URL with a cross-fade.
            if (TextUtils.isEmpty(bgUrl)) {
                ImageBinder.bind((View) backgroundImage, R.drawable.icon_app);
            } else {
                Glide.with(backgroundImage).load(bgUrl).transition(DrawableTransitionOptions.withCrossFade()).into(backgroundImage);
            }
        } else {
            backgroundImage.setVisibility(View.GONE);
        }
        // Wired here rather than in onCreate, so an activity that never calls setContentView never
        // registers the time receiver.
        if(isTimeEnabled()){//需要实现时间功能
            subscribeTimeUpdates();
            registerTimeReceiver();
        }
        // The wrapper, not the subclass layout, becomes the window content, which is why
        // findViewInContent reads the first child of android.R.id.content.
        super.setContentView(contentView);
    }

    @Override
    public void showLoadingDialog(String s) {
        delegate.showLoadingDialog(s);
    }

    @Override
    public void showToast(String s) {
        delegate.showToast(s);
    }

    /**
     * Override to return false and the background image is hidden and nothing is loaded into it.
     */
    public boolean shouldShowBackground() {
        return true;
    }

    /**
     * Off by default; returning true makes setContentView wire the time receiver and the
     * UpdateTimeEvent subscription.
     */
    public boolean isTimeEnabled() {
        return false;
    }

    /**
     * Returning false stops startScreenSaver before any timer is created, including the one from
     * onResume.
     */
    protected boolean canShowScreenSaver() {
        return true;
    }

    public int getDesignHeight() {
        return 1080;
    }

    public int getDesignWidth() {
        return 1920;
    }
}
