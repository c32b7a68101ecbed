/*
 * Hosts the Dalnotra player inside a detail-screen view and drives it from episode configs
 * supplied by the activity and the XES presenter. startPlayer is the main entry: it stores the
 * config, restarts the per-second watch counter and calls startPlay, which signs a token and hands
 * the request to the player. The player's callbacks then drive the rest: preparing starts a
 * one-second progress ticker, the first frame re-checks viewing rights, and completion either
 * repeats the episode, shows a test or asks the presenter for the next one. The play position is
 * kept in the PlayStateDesc shared through PlayInfoHolder, and most key, cover and progress-bar
 * decisions read that value.
 */
package com.dalsaria.education.ui.thirdplay.dalnotra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.evvidor.dalnotra.sdk.DalnotraPlayer;
import cn.evvidor.dalnotra.sdk.listener.DalnotraBufferingUpdateListener;
import cn.evvidor.dalnotra.sdk.listener.DalnotraCompletionListener;
import cn.evvidor.dalnotra.sdk.listener.DalnotraErrorListener;
import cn.evvidor.dalnotra.sdk.listener.DalnotraFirstFrameListener;
import cn.evvidor.dalnotra.sdk.listener.DalnotraInfoListener;
import cn.evvidor.dalnotra.sdk.listener.DalnotraPlayStateListener;
import cn.evvidor.dalnotra.sdk.listener.DalnotraPreparedListener;
import cn.evvidor.dalnotra.sdk.listener.DalnotraVideoSizeChangedListener;

import com.dalsaria.education.R;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.common.view.baseView.EduImageView;
import com.dalsaria.education.image.ImageLoader;
import com.dalsaria.education.o.dialog.BaseThirdVideoView;
import com.dalsaria.education.util.ChannelUtil;
import com.dalsaria.education.util.DisplayUtil;
import com.dalsaria.education.util.ToastUtil;
import com.dalsaria.education.rxutil.ObservableUtilsKtKt;
import com.dalsaria.education.util.screen.ScreenAdapter;
import com.dalsaria.education.ui.detail.event.DetailLockTimeEvent;
import com.dalsaria.education.ui.detail.dalnotra.DalnotraPlayDetailActivity;
import com.dalsaria.education.ui.detail.dalnotra.error.PlayErrorHelper;
import com.dalsaria.education.ui.detail.model.PlayDetailLockTimeEntity;
import com.dalsaria.education.ui.login.event.LoginEvent;
import com.dalsaria.education.ui.thirdplay.view.PlayControlView;
import com.dalsaria.education.ui.thirdplay.view.ProgressDrawView;
import com.dalsaria.education.ui.thirdplay.xueersi.PlayInfoHolder;
import com.dalsaria.education.ui.thirdplay.xueersi.PlayStateDesc;
import com.dalsaria.education.ui.thirdplay.xueersi.XESPlayPresenterImpl;
import com.dalsaria.education.ui.thirdplay.xueersi.XESPlayView;
import com.dalsaria.education.ui.thirdplay.xueersi.entity.XESPlayFinishEvent;
import com.dalsaria.education.ui.thirdplay.xueersi.entity.XESVideoInfoEntity;
import com.dalsaria.education.ui.thirdplay.xueersi.event.PlayerSwitchEvent;
import com.dalsaria.euthenia.util.log.Logger;
import com.dalsaria.statistics.config.StatisticsConfig;
import com.renvenia.provider.core.app.AppConfig;
import com.renvenia.provider.support.bus.EventBus;
import com.renvenia.provider.dal.util.collection.CollectionUtils;
import com.renvenia.provider.dal.util.Md5Utils;
import com.renvenia.provider.rx2.CompatSubscriber;
import com.renvenia.provider.rx2.RxSchedulers;
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailBaseInfo;
import com.renvenia.provider.dal.net.http.entity.play.PlayPauseAd;
import com.renvenia.provider.dal.net.http.entity.play.PlayVideoUrlEntity;
import com.renvenia.provider.dal.net.http.entity.play.XESPlayerConfig;
import com.renvenia.provider.dal.net.http.entity.video.detail.SingleBuyRoot;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ui.reparent.ViewReparentUtils;

/**
 * function: Dalnotra 播放器实现类
 */
public class DalnotraPlayVideoView extends BaseThirdVideoView implements XESPlayView {

    private String TAG = DalnotraPlayVideoView.class.getSimpleName();

    /**
     * 是否需要硬解码
     */
    private boolean isHardDecoding = true;

    /**
     * Player instance from the inflated layout; it is null until initView runs, which is why
     * several handlers return early on null.
     */
    private DalnotraPlayer dalnotraVideoView;

    /**
     * Lets toBuyActivity(true) open the purchase page only once; any toBuyActivity call that gets
     * past its first checks clears it.
     */
    public boolean isFirstWatch = true;

    /** 是否循环播放当前集 */
    public boolean isCyclePlay = false;
    /**
     * Set by the presenter through onRequestHasNextEpisode and cleared by notifyProgressBar once
     * the near-end toast has shown, so the toast appears at most once per answer.
     */
    private boolean hasNextEpisode;
    /**
     * Viewing right for the current config, recomputed from scratch by each userTip call and read
     * by hasVideoRights.
     */
    private boolean hasPay = false;

    /**
     * Episode list passed to the presenter for next-episode lookups; setBatchPlayInfoList replaces
     * null with an empty list.
     */
    private List<XESPlayerConfig> batchPlayInfoList = new ArrayList<>();

    private Flowable<LoginEvent> loginEventFlowable;
    /**
     * Broadcast intent built lazily by mCounter and reused on every tick, with its extra
     * overwritten each time.
     */
    private Intent intent;

    /**
     * Ensures the purchase page opens at most once per loaded episode; startPlay resets it, and
     * the error, completion and userTip paths set it after opening the page.
     */
    private boolean isLaunchBuyVipAct = false;
    /**
     * Main-thread handler that runs mCounter once per second; onDestroy clears all of its
     * callbacks.
     */
    private Handler mHander = new Handler();
    /**
     * Seconds counted by mCounter while the player state is 2 or 3, read and zeroed by
     * getPlayTimeAndReset.
     */
    private int mCount = 0;

    /**
     * 源位置
     */
    private ViewParent originalParent;
    /**
     * Position among the original parent's children, captured when entering mode 2 so reattach can
     * restore the same slot.
     */
    private int originalIndexOfChild;
    /**
     * Layout captured before the view is stretched to full size in mode 2, and reapplied on the
     * way back.
     */
    private ViewReparentUtils.LayoutSnapshot originalParams;

    private Flowable<PlayerSwitchEvent> playerSwitchEventFlowable;

    private EduImageView coverIv;

    /**
     * Set from the config before each load and consumed by onPrepared, which seeks to it and then
     * zeroes it so a later prepare does not seek again.
     */
    private long startTime; //播放的时候，开始播放的位置

    /**
     * Injected by the viewer component in initView; it must be bound before any request is made.
     */
    XESPlayPresenterImpl presenter;
    /**
     * Shared play state from PlayInfoHolder. position is set to 1 on start, 2 on pause and 4 on
     * completion; total holds the current view mode.
     */
    private PlayStateDesc playStateDesc;
    private SingleBuyRoot singleBuyRoot;
    /**
     * Config of the episode being played; it also carries the saved resume position that pauses
     * and watch records write into it.
     */
    private XESPlayerConfig jumpConfig;
    /**
     * Next-episode config waiting for resumeDelayPlay; it stays here when the activity is paused.
     */
    private XESPlayerConfig jumpConfigResumePlay;
    private PlayDetailBaseInfo videoBaseInfo;
    private String videoName;
    /**
     * Base seek step in milliseconds (10 s), scaled by incrementForward in seekToForward.
     */
    private long seekInterval;


    /**
     * Subscription of the one-second progress ticker; disposable() cancels it before a new ticker
     * starts and while the user scrubs.
     */
    public io.reactivex.disposables.Disposable disposable;

    public DalnotraPlayVideoView(Context context) {
        super(context);
    }

    public DalnotraPlayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DalnotraPlayVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Order matters here: injection must come before presenter.bindTo, inflation before every
     * findViewById, and initData last because it uses the presenter and sets up the shared play
     * state.
     */
    @Override
    protected void initView() {
        super.initView();

        // Channels that need soft decoding force the flag off here; startPlay repeats the check
        // because a PlayerSwitchEvent can flip it back.
        if (ChannelUtil.requiresSoftDecoding())
            isHardDecoding = false;

        getViewerComponent().inject(this);
        presenter.bindTo(this);
        FrameLayout.inflate(getContext(), R.layout.view_dalnotra_play_video_view, this);

        dalnotraVideoView = findViewById(R.id.view_dalnotra_play_video_view_video_view);
        coverIv = findViewById(R.id.view_dalnotra_play_video_view_cover_iv);
        testView = findViewById(R.id.detail_test);
        startTestView = (TextView) findViewById(R.id.fist_play_test_start);
        // Negative scaled margins make the cover image extend 8 units past each edge of the view.
        ScreenAdapter.setScaledMargins(coverIv, -8, -8, -8, -8);

        if (DalnotraPlayDetailActivity.Companion.isFirstEnter())
            createNoticeView();

        createInfoTip();
        createProgressBar();
        createOpenVipToSeeView();
        createVideoProvider();
        createVideoPlayPauseAdView();
        createDetailTestView();
        // initData sets playStateDesc, which setCoverVisible and the key handlers read, so it must
        // run before playback starts.
        initData();
    }

    /** 数据重置 */
    private void initData() {
        presenter.requestPlayPauseAd();
        // The same PlayStateDesc object is shared through the singleton, so writes here are
        // visible to other readers of PlayInfoHolder.
        playStateDesc = PlayInfoHolder.getInstance().getPlayState();
        // Mode 1 is the starting value that switchToVideoMode compares against; a request for the
        // same mode is ignored.
        playStateDesc.total = 1;
        seekInterval = 10 * 1000l;
        register();
    }

    /**
     * The menu key opens the activity's episode dialog and hides the info tip and large bar so
     * they do not cover it; other hosts fall back to the base behaviour.
     */
    @Override
    protected boolean menuPlaySetting() {
        if (dalnotraVideoView == null) return false;
        if (context() != null && context() instanceof DalnotraPlayDetailActivity) {
            ((DalnotraPlayDetailActivity) context()).showEpisodeDialog();
            ObservableUtilsKtKt.hide(infoTipView);
            ObservableUtilsKtKt.hide(progressBarLargeMode);
            return true;
        }
        return super.menuPlaySetting();
    }

    /**
     * The down key opens the episode dialog like the menu key and, when a test exists, slides the
     * test panel away (animated only if it was visible). A dismiss listener brings the panel back
     * once the dialog closes.
     */
    @Override
    protected boolean onDownKeyDown() {
        if (dalnotraVideoView == null) return false;
        if (context() != null && context() instanceof DalnotraPlayDetailActivity) {
            ((DalnotraPlayDetailActivity) context()).showEpisodeDialog();
            ObservableUtilsKtKt.hide(infoTipView);
            ObservableUtilsKtKt.hide(progressBarLargeMode);
            if (isHasTest()) {
                if (detailTestView.getVisibility() == VISIBLE) {
                    detailTestView.setVisibilityAnimated(INVISIBLE, true);
                } else {
                    detailTestView.setVisibilityAnimated(INVISIBLE, false);
                }
            }

            ((DalnotraPlayDetailActivity) context()).getEpisodeDialog().setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isHasTest()) {
                        detailTestView.setVisibilityAnimated(VISIBLE, true);
                    }
                }
            });

            return true;
        }
        return super.onDownKeyDown();
    }

    @SuppressLint("CheckResult")
    private void register() {
    }

    /**
     * Reads whichever bar matches the current mode; setCurrentProgress writes both bars, so they
     * normally agree.
     */
    private long getCurrentProgress() {
        if (isLargeMode) {
            return progressBarLargeMode.getCurrent();
        } else {
            return progressBarSmallMode.getCurrent();
        }
    }

    /**
     * Returns the seconds counted since the last call and starts a new count, so each watched
     * second is reported once.
     */
    public int getPlayTimeAndReset() {
        int currentPlayTime = mCount;
        mCount = 0;
        return currentPlayTime;
    }

    private long getMaxProgress() {
        if (isLargeMode) {
            return progressBarLargeMode.getMax();
        } else {
            return progressBarSmallMode.getMax();
        }
    }

    /**
     * Rights come only from the last userTip result.
     */
    private boolean hasVideoRights() {
        return hasPay;
    }

    /**
     * 返回播放记录
     */
    public XESPlayFinishEvent getWatchRecord() {
        // Returns null unless both the bar position and the maximum are above zero, so an episode
        // that never showed progress produces no record.
        if (dalnotraVideoView != null
                && getCurrentProgress() > 0
                && getMaxProgress() > 0) {
            XESPlayFinishEvent xesPlayFinishEvent = new XESPlayFinishEvent();
            xesPlayFinishEvent.setPlayerConfig(jumpConfig);
            if (jumpConfig != null) {
                long currentPosition = getCurrentProgress();
                // Writes the position and total into the current config itself, so a later restart
                // of this config resumes from here. This expects setVideoBaseInfo to have supplied
                // a non-null value for getShowType.
                jumpConfig.setPlayStartTime(currentPosition);
                jumpConfig.setPlayTotalTime(getMaxProgress());
                jumpConfig.setShowType(videoBaseInfo.getShowType());
            }
            return xesPlayFinishEvent;
        } else {
            return null;
        }
    }

    /**
     * Same record as getWatchRecord but without the progress checks, so it can report a position
     * or total of zero.
     */
    public XESPlayFinishEvent getInstantWatchRecord() {
        if (dalnotraVideoView != null) {
            XESPlayFinishEvent xesPlayFinishEvent = new XESPlayFinishEvent();
            xesPlayFinishEvent.setPlayerConfig(jumpConfig);
            if (jumpConfig != null) {
                long currentPosition = getCurrentProgress();
                jumpConfig.setPlayStartTime(currentPosition);
                jumpConfig.setPlayTotalTime(getMaxProgress());
                jumpConfig.setShowType(videoBaseInfo.getShowType());
            }
            return xesPlayFinishEvent;
        } else {
            return null;
        }
    }

    /**
     * Must run after initView, since it attaches listeners to the player found there; every player
     * callback below is routed through these listener fields.
     */
    public void initVideoView() {

        loginEventFlowable = EventBus.getInstance().register(LoginEvent.class);
        loginEventFlowable.subscribeOn(RxSchedulers.dbScheduler())
                .observeOn(RxSchedulers.mainScheduler())
                .doOnNext(loginEvent -> {
                })
                .subscribe();

        dalnotraVideoView.setPreparedListener(dalnotraPreparedListener);
        dalnotraVideoView.setErrorListener(dalnotraErrorListener);
        dalnotraVideoView.setCompletionListener(dalnotraCompletionListener);
        dalnotraVideoView.setFirstFrameListener(dalnotraFirstFrameListener);
        dalnotraVideoView.setBufferingUpdateListener(dalnotraBufferingUpdateListener);
        dalnotraVideoView.setInfoListener(dalnotraInfoListener);
        dalnotraVideoView.setVideoSizeChangedListener(dalnotraVideoSizeChangedListener);
        dalnotraVideoView.setPlayStateListener(dalnotraPlayStateListener);

        // A PlayerSwitchEvent flips hardware decoding and reloads the current episode at the
        // player's current position.
        playerSwitchEventFlowable = EventBus.getInstance().register(PlayerSwitchEvent.class);
        playerSwitchEventFlowable.subscribeOn(RxSchedulers.dbScheduler()).observeOn(RxSchedulers.mainScheduler())
                .doOnNext(playerSwitchEvent -> {
                    if (jumpConfig != null) {
                        // resetVideoStatus runs before the position is read; startPlay then
                        // releases and reloads the player with the flipped flag, and onPrepared
                        // seeks back to startTime.
                        isHardDecoding = !isHardDecoding;
                        resetVideoStatus();
                        jumpConfig.setPlayStartTime(dalnotraVideoView.getCurrentPosition());
                        startTime = jumpConfig.getPlayStartTime();
                        startPlay(jumpConfig);
                    }
                }).subscribe();
    }

    /**
     * Cancels the progress ticker, releases the player, unregisters both bus subscriptions and
     * removes every pending handler callback, which stops the mCounter loop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposable();
        dalnotraVideoView.releasePlayer();

        if (loginEventFlowable != null) {
            EventBus.getInstance().unregister(LoginEvent.class, loginEventFlowable);
            loginEventFlowable = null;
        }
        if (playerSwitchEventFlowable != null) {
            EventBus.getInstance().unregister(PlayerSwitchEvent.class, playerSwitchEventFlowable);
            playerSwitchEventFlowable = null;
        }
        mHander.removeCallbacksAndMessages(null);
    }

    /**
     * Cancels the current progress ticker if one exists; calling it again is harmless because it
     * does not clear the field.
     */
    private void disposable() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Shows the error, returns the view to its unloaded look and, for errors that need VIP, stops
     * playback and opens the purchase page once per loaded episode. It returns false to the
     * player.
     */
    private DalnotraErrorListener dalnotraErrorListener = new DalnotraErrorListener() {
        @Override
        public boolean onError(String what, String extra) {
            PlayErrorHelper.showError(what, extra);

            setVideoLoaded(false);
            hideLoadingView();
            setProgressBarVisibility();

            if (PlayErrorHelper.isVipRequired(what)) {
                if (!isLaunchBuyVipAct) {
                    dalnotraVideoView.stop();
                    toBuyActivity(false);
                    isLaunchBuyVipAct = true;
                }
            }
            return false;
        }
    };
    /**
     * A prepared stream without viewing rights is stopped and the play is finished at once.
     * Otherwise it seeks to the saved start, starts the progress ticker and records the duration
     * in seconds (125000 ms gives "125").
     */
    private DalnotraPreparedListener dalnotraPreparedListener = new DalnotraPreparedListener() {

        @Override
        public void onPrepared() {
            if (!hasVideoRights()) {
                dalnotraVideoView.stop();
                finishPlay();
                return;
            }

            // Zeroing startTime after the seek keeps a later prepare of the same player from
            // jumping back to this position.
            if (startTime > 0) {
                dalnotraVideoView.seekTo(startTime);
                startTime = 0;
            }
            startNotifyProgressParView();
            StatisticsConfig.addCommonParam("video_duration", dalnotraVideoView.getDuration() / 1000 + "");
        }
    };
    /**
     * Marks the episode complete, which lets playNextVideo, switchToVideoMode and startPlayer
     * restart it.
     */
    private DalnotraCompletionListener dalnotraCompletionListener = new DalnotraCompletionListener() {
        @Override
        public void onCompletion() {
            isVideoCompleted = true;

            // Without rights, the ticker stops and the play finishes, but the steps below still
            // run and may open the purchase page.
            if (!hasVideoRights()) {
                disposable();
                finishPlay();
            }

            setVideoLoaded(false);
            hideLoadingView();
            setProgressBarVisibility();

            // The else branch runs when rights exist or the purchase page was already opened for
            // this episode.
            if (!hasVideoRights() && !isLaunchBuyVipAct) {
                toBuyActivity(false);
                isLaunchBuyVipAct = true;
            } else {
                if (getContext() instanceof DalnotraPlayDetailActivity) {
                    ((DalnotraPlayDetailActivity) getContext()).setBaseInfo(false);
                }

                // Position 4 makes progressBarShouldHide true and keeps setCoverVisible from
                // hiding the cover.
                playStateDesc.position = 4;
                startTestView.setVisibility(INVISIBLE);
                // With a test: large mode opens the completion dialog, while small mode shows the
                // inline test view unless the dialog is already up. Without a test the episode
                // repeats or the next one is requested.
                if (isHasTest()) {
                    if (isLargeMode) {
                        if (!completeTestDialog.isShowing()) {
                            completeTestDialog.show();
                        }
                        testView.setVisibility(INVISIBLE);
                    } else {
                        if (!completeTestDialog.isShowing()) {
                            testView.setVisibility(VISIBLE);
                        }
                    }
                    coverIv.setVisibility(GONE);
                } else {
                    if (isCyclePlay) {
                        setCurrentProgress(0);
                        jumpConfig.setPlayStartTime(0);
                        // startPlayer accepts the same config again here because isVideoCompleted
                        // was set above.
                        startPlayer(jumpConfig);
                    } else {
                        //播放下一个
                        presenter.requestNextEpisode(batchPlayInfoList, jumpConfig, false);
                    }
                }
            }
        }
    };


    private DalnotraInfoListener dalnotraInfoListener = new DalnotraInfoListener() {
        @Override
        public boolean onInfo(int what, int extr) {
            return false;
        }
    };
    private DalnotraVideoSizeChangedListener dalnotraVideoSizeChangedListener = new DalnotraVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height, int sar_num, int sar_den) {
        }
    };
    private DalnotraBufferingUpdateListener dalnotraBufferingUpdateListener = new DalnotraBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int percent) {
        }
    };
    /**
     * Only pause and start update state here: a pause sets position 2, and a start refreshes the
     * duration statistic.
     */
    private DalnotraPlayStateListener dalnotraPlayStateListener = new DalnotraPlayStateListener() {
        @Override
        public void notifyPause(boolean notify) {
            playStateDesc.position = 2;
        }

        @Override
        public void notifyStop(boolean notify) {
        }

        @Override
        public void notifyStart(boolean notify) {
            StatisticsConfig.addCommonParam("video_duration", getDuration() / 1000 + "");
        }

        @Override
        public void notifyRelease(boolean notify) {
        }

        @Override
        public void notifySeekTo(boolean notify) {
        }
    };
    /**
     * If the activity was paused while loading, playback is paused again as soon as the first
     * frame appears. The view then hides the cover, the loading view and the ad, and userTip
     * re-checks rights.
     */
    private DalnotraFirstFrameListener dalnotraFirstFrameListener = new DalnotraFirstFrameListener() {
        @Override
        public void notifyFirstFrameShow() {
            if (context() != null
                    && context() instanceof DalnotraPlayDetailActivity
                    && ((DalnotraPlayDetailActivity) context()).isPaused()) {
                pauseVideo();
            }

            playStateDesc.position = 1;
            setCoverVisible(false);
            hideLoadingView();
            if (playPauseAdView != null) {
                playPauseAdView.hideAd();
            }

            // Rights are checked here as well as in startPlay, and a failed check stops the player
            // and can open the purchase page.
            userTip();
        }
    };

    /**
     * Duration straight from the player in milliseconds; it is also the value the bars use as
     * their maximum.
     */
    @Override
    public long getDuration() {
        Logger.debug("alice", "video duration = " + dalnotraVideoView.getDuration());
        return dalnotraVideoView.getDuration();
    }

    @Override
    public void onRequestPostPlayUrl(PlayVideoUrlEntity playVideoUrlEntity, String errorMsg) {

    }

    @Override
    public void onRequestVideoInfo(XESVideoInfoEntity xesVideoInfoEntity) {

    }

    @Override
    public void onRequestVideoInfoError() {

    }

    /**
     * Presenter callback with the next config. If a next episode exists the view returns to mode 1
     * (a no-op if already there), and resumeDelayPlay then starts it unless the activity is
     * paused.
     */
    @Override
    public void onRequestNextEpisode(@Nullable XESPlayerConfig jumpConfig, boolean hasNextEpisode) {
        if (hasNextEpisode)
            switchToVideoMode(1);

        this.jumpConfigResumePlay = jumpConfig;
        resumeDelayPlay();
    }

    /**
     * Restarts the player directly and marks the shared position as playing; no rights check runs
     * on this path.
     */
    public void onRequestResumeVideoView() {
        playStateDesc.position = 1;
        dalnotraVideoView.start();
    }

    @Override
    public void onRequestHideProgressBar() {
        infoTipView.setVisibility(GONE);
        progressBarLargeMode.setVisibility(GONE);
    }

    @Override
    public void onRequestHasNextEpisode(boolean hasNextEpisode) {
        this.hasNextEpisode = hasNextEpisode;
    }

    @Override
    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    /**
     * Empty or null lists are ignored, so an earlier ad list stays in place.
     */
    @Override
    public void onRequestVideoPlayPauseAd(List<PlayPauseAd> adList) {
        if (playPauseAdView != null && !CollectionUtils.isEmpty(adList)) {
            PlayInfoHolder.getInstance().setAdList(adList);
            playPauseAdView.setPlayPauseAdList(adList);
        }
    }

    /**
     * 加载视频
     */
    public void startPlay(XESPlayerConfig jumpConfig) {
        // Releasing first gives each load a fresh player session; the purchase-page flag is reset
        // so this episode may open the page once.
        dalnotraVideoView.releasePlayer();
        isLaunchBuyVipAct = false;

        String accesser = DalnotraManager.getInstance().accesser;
        String agcode = DalnotraManager.getInstance().agcode;
        String secrect = DalnotraManager.getInstance().secrect;
        // The timestamp is in seconds, and the same value is passed to play next to the token
        // built from it.
        long currentTimeMillis = System.currentTimeMillis() / 1000;

        // The token is the MD5 hex of accesser, secrect and the timestamp concatenated in that
        // order.
        String token = Md5Utils.md5Hex(accesser + secrect + currentTimeMillis);

        if (ChannelUtil.requiresSoftDecoding())
            isHardDecoding = false;
        String macAddress = AppConfig.getInstance().getMacAddress();
        // The last argument selects decoding: 1 for hardware and 0 for software.
        dalnotraVideoView.play(getContext(), DalnotraManager.getInstance().accesser, DalnotraManager.getInstance().aliasName, token, agcode, macAddress, TV_application.getInstance().getCurrentUserId(),
                jumpConfig.getProductCode(), jumpConfig.getCode(), jumpConfig.getNum(), currentTimeMillis, 0, isHardDecoding ? 1 : 0);

        dalnotraVideoView.start();
        // Checks rights right after start; if they are missing, userTip can stop the player again
        // at once.
        userTip();
    }

    /** 判断用户是否有看视频的权限 */
    private void userTip() {
        // hasPay starts false, so any state other than 0 to 3, or a missing config, leaves no
        // viewing right and the cover turns into the cannot-view image.
        hasPay = false;
        if (jumpConfig != null) {
            // State 2 grants rights to VIP users or buyers of the single purchase (getIsPay() ==
            // 1); others are stopped, shown the cover and sent once to the purchase page. This
            // branch expects videoBaseInfo to be set.
            if (jumpConfig.getState() == 2) {
                if (videoBaseInfo.isVip() || (singleBuyRoot != null && singleBuyRoot.getIsPay() == 1)) {
                    if (videoBaseInfo.isVip())
                        ToastUtil.showToast("尊敬的vip用户，您可观看全片");
                    setCoverVisible(false);
                    hasPay = true;
                } else {
                    hasPay = false;
                    setCoverVisible(true);
                    ObservableUtilsKtKt.hide(noticeView);
                    setVideoLoaded(false);
                    hideLoadingView();
                    setProgressBarVisibility();
                    dalnotraVideoView.stop();

                    if (!isLaunchBuyVipAct) {
                        toBuyActivity(false);
                        isLaunchBuyVipAct = true;
                    }
                    ToastUtil.showToast("开通会员解锁全部课程");
                }
            } else if (jumpConfig.getState() == 3) {
                if (singleBuyRoot != null && singleBuyRoot.getIsPay() == 1) {
                    ToastUtil.showToast("您已购买该课程，您可观看全片");
                    setCoverVisible(false);
                    hasPay = true;
                } else {
                    hasPay = false;
                    setCoverVisible(true);
                    ObservableUtilsKtKt.hide(noticeView);
                    ToastUtil.showToast("购买后解锁全部课程");
                }
            } else if (jumpConfig.getState() == 1) {
                ObservableUtilsKtKt.hide(noticeView);
                setCoverVisible(false);
                if (noticeView != null)
                    noticeView = null;
                hasPay = true;
            } else if (jumpConfig.getState() == 0) {
                setCoverVisible(false);
                hasPay = true;
            }
        }
        // Runs after every branch, so a denied episode always ends with the cannot-view image even
        // if an earlier call set the hand image.
        if (!hasPay) {
            coverIv.setImageDrawable(DisplayUtil.getDrawableById(R.drawable.bg_tip_cant_view));
        }
    }

    /**
     * startTime is taken from the saved position. After a purchase-page launch, playback restarts
     * only when the pay result is 1.
     */
    public void restartPlayer() {
        // Copies the saved position into startTime so onPrepared resumes there after the reload.
        if (jumpConfig != null) {
            startTime = jumpConfig.getPlayStartTime();
        }

        // This cast assumes the view always lives in DalnotraPlayDetailActivity.
        DalnotraPlayDetailActivity dalnotraPlayDetailActivity = (DalnotraPlayDetailActivity) getContext();
        // Once the purchase page has been opened, a reload happens only for pay result 1; any
        // other result returns without playing.
        if (isLaunchBuyVipAct) {
            if (dalnotraPlayDetailActivity.getPayResult() == 1) {
                startPlay(jumpConfig);
            }
            return;
        }
        startPlay(jumpConfig);
    }

    /**
     * Player state 4 resumes in place. Any state other than 3 or 4 goes back to mode 1 and calls
     * startPlayer with the current config. State 3 leaves playback as it is, and the "ispause"
     * statistic is set to "2" in every case.
     */
    public void resumeVideoWithStatus() {
        playPauseAdView.hideAd();

        if (dalnotraVideoView != null) {
            if (dalnotraVideoView.getPlayState() == 4) {
                playStateDesc.position = 1;
                dalnotraVideoView.start();
                setVideoLoaded(true);
            } else if (dalnotraVideoView.getPlayState() != 3) {
                if (jumpConfig != null){
                    switchToVideoMode(1);
                    playStateDesc.position = 1;
                    startPlayer(jumpConfig);
                }
            }
            StatisticsConfig.addCommonParam("ispause", "2");
        }

    }

    public void resetVideoStatus() {
        setProgressBarVisibility();

        // Acts as a toggle: player state 4 resumes and hides the pause ad, while any other state
        // pauses and shows it.
        if (dalnotraVideoView.getPlayState() == 4) {
            getProgressBarLargeMode().setPlayState(1);
            dalnotraVideoView.start();
            playPauseAdView.hideAd();
        } else {
            getProgressBarLargeMode().setPlayState(2);
            dalnotraVideoView.pause();
            playPauseAdView.showAd();
        }
    }

    /**
     * Pauses unless the player state is 4, and saves the position into the config so a restart
     * resumes there. The pause ad is shown even when no pause happened.
     */
    public void pauseVideo() {
        if (dalnotraVideoView != null && dalnotraVideoView.getPlayState() != 4) {
            playStateDesc.position = 2;
            dalnotraVideoView.pause();
            if (jumpConfig != null)
                jumpConfig.setPlayStartTime(dalnotraVideoView.getCurrentPosition());
            StatisticsConfig.addCommonParam("ispause", "1");
        }
        playPauseAdView.showAd();

    }

    /**
     * 播完下一集用到
     */
    @Override
    public void playNextVideo() {
        // Does nothing until the current episode has completed.
        if (isVideoCompleted) {
            Logger.debug("bob", "dalnotra play video view playNextVideo");
            requestNextEpisode();
        }
    }

    /**
     * 停止播放
     */
    @Override
    public void releasePlayer() {
        dalnotraVideoView.releasePlayer();
        // Clearing both configs means the next startPlayer call is never treated as a re-selection
        // of the current episode.
        jumpConfig = null;
        jumpConfigResumePlay = null;
    }

    /**
     * Repeats the episode from zero in cycle mode, otherwise asks the presenter for the next one,
     * whose answer arrives in onRequestNextEpisode.
     */
    private void requestNextEpisode() {
        if (isCyclePlay) {
            jumpConfig.setPlayStartTime(0);
            startPlayer(jumpConfig);
        } else {
            presenter.requestNextEpisode(batchPlayInfoList, jumpConfig, false);
        }
    }

    /**
     * A mode change switches which bar is visible and gives both bars the player's duration as
     * their maximum.
     */
    @Override
    protected void onLargeModeChanged(boolean isLargeMode) {
        super.onLargeModeChanged(isLargeMode);

        setProgressBarVisibility();
        setMaxProgress();
    }

    /**
     * Returns false while the activity is paused, leaving the pending config in place; on success
     * the pending config is cleared so it starts only once.
     */
    private boolean resumeDelayPlay() {
        if (getContext() instanceof DalnotraPlayDetailActivity) {
            if (((DalnotraPlayDetailActivity) getContext()).isPaused())
                return false;
        }

        if (jumpConfigResumePlay != null) {
            playStateDesc.position = 1;
            startPlayer(jumpConfigResumePlay);
            jumpConfigResumePlay = null;
            return true;
        }
        return false;
    }

    /**
     * Each new list triggers a next-episode check; findNextEpisode skips it while no episode is
     * loaded, and startPlayer runs the check again later.
     */
    public void setBatchPlayInfoList(List<XESPlayerConfig> batchPlayInfoList) {
        this.batchPlayInfoList = (batchPlayInfoList == null) ? new ArrayList<XESPlayerConfig>() : batchPlayInfoList;
        findNextEpisode();
    }

    /**
     * The presenter answers through onRequestHasNextEpisode.
     */
    private void findNextEpisode() {
        if (dalnotraVideoView == null || CollectionUtils.isEmpty(batchPlayInfoList) || jumpConfig == null)
            return;
        presenter.requestHasNextEpisode(batchPlayInfoList, jumpConfig);
    }

    /**
     * Mode 2 moves the view to the root at full size; any other mode puts it back where it was.
     * The same mode twice in a row does nothing, and mode 2 must come first because only it
     * records the original parent.
     */
    public void switchToVideoMode(int mode) {
        if (mode == playStateDesc.total)
            return;

        if (mode == 2) {
            ObservableUtilsKtKt.hide(videoProviderIv);
            ObservableUtilsKtKt.hide(noticeView);

            // Parent, index and layout are captured before any change, so reattach can restore the
            // exact slot and size later.
            originalParent = getParent();
            originalIndexOfChild = ((ViewGroup) originalParent).indexOfChild(this);
            originalParams = ViewReparentUtils.captureLayout(this);

            ViewReparentUtils.LayoutSnapshot layout = new ViewReparentUtils.LayoutSnapshot();
            layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layout.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layout.leftMargin = 0;
            layout.topMargin = 0;
            layout.rightMargin = 0;
            layout.bottomMargin = 0;

            ViewReparentUtils.applyLayout(this, layout);
            ViewReparentUtils.moveToRoot(this);
            // After completion, going full screen restarts the episode unless the inline test is
            // showing, in which case the test moves into the dialog.
            if (isVideoCompleted && testView.getVisibility() != VISIBLE) {
                startPlayer(jumpConfig);
            } else if (isVideoCompleted && testView.getVisibility() == VISIBLE) {
                testView.setVisibility(INVISIBLE);
                completeTestDialog.show();
            }
        } else {
            // Leaving full screen hides the pause ad and shows the notice view again only when the
            // user has viewing rights.
            ViewReparentUtils.reattach(this, originalParent, originalIndexOfChild, originalParams);
            ObservableUtilsKtKt.show(videoProviderIv);
            ObservableUtilsKtKt.hide(playPauseAdView);
            if (hasPay)
                ObservableUtilsKtKt.show(noticeView);
        }

        // The mode is stored only after the move, so the same-mode check at the top sees the last
        // finished switch.
        playStateDesc.total = mode;
        setLargeModeEnd(mode);
    }

    /**
     * Without rights the center key opens the purchase page; with rights it toggles pause only
     * while the shared position is 1 or 2.
     */
    @Override
    protected void onCenterClick(@Nullable View view) {
        super.onCenterClick(view);
        if (dalnotraVideoView == null) return;
        if (!hasVideoRights()) {
            toBuyActivity(false);
            return;
        }

        // 播放暂停
        if (!optionInVilide() && progressBarCreated()) {
            resetVideoStatus();
        } else {
            PlayInfoHolder.getInstance().getPlayState();
        }
    }

    /**
     * The up key hides the pause ad and, when a test exists, swaps the inline panel for the test
     * dialog and consumes the key.
     */
    @Override
    protected boolean onUpKeyDown() {
        if (playPauseAdView != null) {
            playPauseAdView.hideAd();
        }
        if (isHasTest()) {
            detailTestView.setVisibilityAnimated(INVISIBLE, true);
            detailTestView.setTestDialogVisible(VISIBLE);
            ObservableUtilsKtKt.hide(infoTipView);
            ObservableUtilsKtKt.hide(progressBarLargeMode);
            return true;
        }
        return super.onUpKeyDown();
    }

    private boolean progressBarCreated() {
        return true;
    }


    /**
     * Shows at most one bar: the large bar and info tip in large mode, the small bar otherwise, or
     * nothing when progressBarShouldHide is true. Showing the large bar also calls
     * presenter.requestHideProgressBar.
     */
    private void setProgressBarVisibility() {
        if (isLargeMode) {
            if (progressBarShouldHide()) {
                infoTipView.setVisibility(GONE);
                progressBarLargeMode.setVisibility(GONE);
                progressBarSmallMode.setVisibility(GONE);
            } else {
                infoTipView.setVisibility(VISIBLE);
                progressBarLargeMode.setVisibility(VISIBLE);
                progressBarSmallMode.setVisibility(GONE);
                presenter.requestHideProgressBar();
            }
        } else {
            if (progressBarShouldHide()) {
                infoTipView.setVisibility(GONE);
                progressBarLargeMode.setVisibility(GONE);
                progressBarSmallMode.setVisibility(GONE);
            } else {
                infoTipView.setVisibility(GONE);
                progressBarLargeMode.setVisibility(GONE);
                progressBarSmallMode.setVisibility(VISIBLE);
            }
        }
    }

    public ProgressDrawView getProgressBarSmallMode() {
        return progressBarSmallMode;
    }

    public PlayControlView getProgressBarLargeMode() {
        return progressBarLargeMode;
    }

    /**
     * Both bars get the player's duration so either mode shows the right maximum after a switch.
     */
    private void setMaxProgress() {
        if (dalnotraVideoView == null)
            return;

        if (progressBarLargeMode != null)
            progressBarLargeMode.setMax(dalnotraVideoView.getDuration());
        if (progressBarSmallMode != null)
            progressBarSmallMode.setMax(dalnotraVideoView.getDuration());
    }

    /**
     * Writes both bars together, keeping getCurrentProgress right whichever mode is active.
     */
    private void setCurrentProgress(long progress) {
        getProgressBarLargeMode().setCurrent(progress);

        getProgressBarSmallMode().setCurrent(progress);
    }

    /**
     * Hides bars while the active bar has no maximum yet (duration unknown) or while the shared
     * position is 0, 4 or 5.
     */
    private boolean progressBarShouldHide() {
        int state = getPlayStateDesc().position;
        return (isLargeMode && progressBarLargeMode.getMax() <= 0)
                || (!isLargeMode && progressBarSmallMode.getMax() <= 0)
                || state == 5
                || state == 4
                || state == 0;
    }

    /**
     * Called once a second by the ticker. It clamps the player position into the range 0 to
     * duration before drawing it.
     */
    private void notifyProgressBar() {
        if (progressBarCreated() && dalnotraVideoView != null) {
            long currentPosition = dalnotraVideoView.getCurrentPosition();
            long duration = dalnotraVideoView.getDuration();

            if (currentPosition < 0) {
                currentPosition = 0;
            }

            if (currentPosition > duration) {
                currentPosition = duration;
            }

            // Within the last five seconds of an episode longer than five seconds, a single toast
            // announces the next or repeated episode; with a duration of 60000, a position of
            // 55001 triggers it.
            if (hasNextEpisode && duration > 5000 && currentPosition > duration - 5000) {
                hasNextEpisode = false;
                String msg = isCyclePlay ? "即将再次播放本集" : "即将播放下一集";
                ToastUtil.showToast(msg);
            }
            setCurrentProgress(currentPosition);
        }
    }

    public PlayStateDesc getPlayStateDesc() {
        return playStateDesc;
    }

    /** 只有播放中或暂停状态下才可操作 */
    private boolean optionInVilide() {
        // Returns true when actions are blocked, that is when the player or state is missing or
        // the shared position is neither 1 nor 2.
        return dalnotraVideoView == null
                || playStateDesc == null
                || (playStateDesc.position != 1 && playStateDesc.position != 2);
    }

    /**
     * At position 2 the cover switches to the hand image with rights, and without rights it
     * returns early with visibility unchanged. Hiding is refused while the holder's position is 0
     * or 4, so the cover stays over a video that has not started or has finished.
     */
    public void setCoverVisible(boolean visible) {
        if (coverIv == null) {
            return;
        }
        if (playStateDesc.position == 2) {
            if (!hasPay) return;
            coverIv.setImageDrawable(DisplayUtil.getDrawableById(R.drawable.bg_tip_hand));
        }

        if (visible) {
            coverIv.setVisibility(VISIBLE);
        } else {
            PlayStateDesc playStateDesc = PlayInfoHolder.getInstance().getPlayState();
            if (playStateDesc != null) {
                if (playStateDesc.position == 0 || playStateDesc.position == 4)
                    return;
            }
            coverIv.setVisibility(GONE);
        }
    }

    /**
     * Swaps to the hand image only when the cover is already visible.
     */
    public void setCoverUrl() {
        if (coverIv.getVisibility() == VISIBLE)
            coverIv.setImageDrawable(coverIv.getContext().getResources().getDrawable(R.drawable.bg_tip_hand));
    }

    public DalnotraPlayer getXesVideoView() {
        return dalnotraVideoView;
    }

    public boolean isLaunchBuyVipAct() {
        return isLaunchBuyVipAct;
    }

    /**
     * 开通vip观看的提示是否显示
     */
    public boolean toVipTransaction() {
        // Reports whether the open-VIP prompt view is currently visible.
        return openVipToSeeView.getVisibility() == VISIBLE;
    }

    public void setIsCyclePlay(boolean isCyclePlay) {
        this.isCyclePlay = isCyclePlay;
    }

    public void setSingleBuy(SingleBuyRoot singleBuy) {
        this.singleBuyRoot = singleBuy;
    }

    public void setVideoTitle(String name) {
        infoTipView.setName(name);
        infoTipView.updateTime();
    }

    /**
     * The logo loads only for a non-null value, but null is still stored and later read by userTip
     * and the watch records.
     */
    public void setVideoBaseInfo(PlayDetailBaseInfo videoBaseInfo) {
        this.videoBaseInfo = videoBaseInfo;
        if (videoBaseInfo != null) {
            ImageLoader.load(videoBaseInfo.getProviderLogoUrl(), videoProviderIv);
        }
    }

    /**
     * A loaded video hides the cover and an unloaded one shows it, subject to the rules in
     * setCoverVisible.
     */
    public void setVideoLoaded(boolean isLoaded) {
        setCoverVisible(!isLoaded);
    }


    /**
     * Loads an episode; null is ignored. The completed flag is saved and cleared, and test data
     * refreshed, before the re-selection check.
     */
    public void startPlayer(XESPlayerConfig jumpConfig) {
        if (jumpConfig == null) {
            return;
        }
        boolean wasCompleted = isVideoCompleted;
        isVideoCompleted = false;
        testView.setVisibility(INVISIBLE);
        setHasTest(jumpConfig.isHasTest());
        setQuestionIds(jumpConfig.getQuestionIds(), jumpConfig.getPaperId(), jumpConfig.getTitle());
        // Re-selecting the current config is ignored unless cycle play is on or the episode has
        // completed. Test data above is still refreshed before that return.
        if (this.jumpConfig == jumpConfig && !isCyclePlay && !wasCompleted) return;
        // An offline episode (getOnline(1) == 0) only shows a toast; the previous config and
        // player stay as they were.
        if (videoBaseInfo != null && videoBaseInfo.getOnline(1) == 0) {
            ToastUtil.showToast("该影片已下线!!");
            return;
        }
        // Removing before posting keeps exactly one mCounter loop running no matter how often
        // episodes start.
        mHander.removeCallbacks(mCounter);
        mHander.post(mCounter);
        showLoadingView();
        // The outgoing episode loses its saved position, so returning to it later starts from
        // zero.
        if (this.jumpConfig != null)
            this.jumpConfig.setPlayStartTime(0);
        this.jumpConfig = jumpConfig;
        setCurrentProgress(0);
        // For example, name "Math" and stage 3 give the title "Math 第3集".
        setVideoTitle(videoName + " 第" + jumpConfig.getStage() + "集");
        // Must be set before startPlay so that onPrepared seeks to the resume point.
        startTime = jumpConfig.getPlayStartTime();

        setCoverVisible(false);
        startPlay(jumpConfig);
        playStateDesc.position = 1;
        hideLoadingView();
        if (playPauseAdView != null) {
            playPauseAdView.hideAd();
        }

        // The config is stored by now, so the next-episode check that findNextEpisode skipped
        // before can run.
        findNextEpisode();
        StatisticsConfig.addCommonParam("video_id", jumpConfig.getStage());
        StatisticsConfig.addCommonParam("video_name", jumpConfig.getTitle());
        StatisticsConfig.addCommonParam("ispause", "2");
    }

    /**
     * Saves the position and pauses; the player itself stays allocated, and only releasePlayer
     * frees it.
     */
    public void stopAndReleasePlayer() {

        Logger.debug("alice", "current position = " + dalnotraVideoView.getCurrentPosition());
        if (jumpConfig != null)
            jumpConfig.setPlayStartTime(dalnotraVideoView.getCurrentPosition());
        pauseVideo();
    }

    /**
     * With true, the page opens only if no earlier call has opened it; with false, it opens every
     * time. Nothing happens while no player or config exists.
     */
    public void toBuyActivity(boolean isFirstWatch) {
        if (dalnotraVideoView == null || jumpConfig == null) return;

        if (isFirstWatch && !this.isFirstWatch)
            return;

        this.isFirstWatch = false;
        toOpenVip();
    }

    /** 跳转到开通vip页面 */
    public void toOpenVip() {
        // Opens the VIP page only when hosted by DalnotraPlayDetailActivity; other hosts are
        // ignored.
        if (context() != null && context() instanceof DalnotraPlayDetailActivity) {
            ((DalnotraPlayDetailActivity) context()).onVipTypeToggle(1);
        }
    }

    /**
     * Moves only the bar and does not seek: the ticker is cancelled so it cannot overwrite the
     * bar, and seekToProgressBarPosition later performs the seek.
     */
    @Override
    protected void seekToForward(boolean isForward) {
        if (!optionInVilide() && progressBarCreated()) {
            setProgressBarVisibility();

            disposable();

            long currentProgress = getCurrentProgress();

            // Each repeat grows the step by 0.15, up to 6x. The first press moves 11500 ms and the
            // cap of 60000 ms is reached around the 34th press.
            incrementForward += 0.15;
            if (incrementForward >= 6f) {
                incrementForward = 6f;
            }
            if (isForward) {
                currentProgress += seekInterval * incrementForward;
            } else {
                currentProgress -= seekInterval * incrementForward;
            }
            // Overshooting the end lands 3 s before it; with a maximum of 600000 and a target of
            // 606500 the bar goes to 597000.
            if (currentProgress > getMaxProgress()) {
                currentProgress = (int) (getMaxProgress() - 3000);
            }
            if (currentProgress < 0) currentProgress = 0;
            setCurrentProgress(currentProgress);
        }
    }

    /**
     * Seek multiplier, which resets to 1.0 each time the seek is committed.
     */
    private float incrementForward = 1.0f;

    @Override
    protected void touchSeekToForward(boolean isForward) {
        seekToForward(isForward);
    }

    /**
     * Seeks the player before the base class handles the same position.
     */
    @Override
    protected void seekTo(long seekTo) {
        dalnotraVideoView.seekTo(seekTo);
        super.seekTo(seekTo);
    }

    /**
     * Commits a scrub by seeking to the bar position, clamped to 3 s before the end and never
     * below zero, then restarts the progress ticker. For example, a bar at 600000 with duration
     * 600000 seeks to 597000.
     */
    @Override
    protected void seekToProgressBarPosition() {
        incrementForward = 1.0f;
        if (!optionInVilide() && progressBarCreated()) {
            long progress = getCurrentProgress();
            if (progress >= dalnotraVideoView.getDuration()) {
                progress = dalnotraVideoView.getDuration() - 3000;
            }
            if (progress < 0) {
                progress = 0;
            }
            dalnotraVideoView.seekTo(progress);
            startNotifyProgressParView();
        }
    }

    /**
     * One-second loop posted by startPlayer, which rearms itself even when idle. While the player
     * state is 2 or 3 it adds a watched second and counts down the app-wide lock time.
     */
    private final Runnable mCounter = new Runnable() {
        @Override
        public void run() {
            if (dalnotraVideoView != null && (dalnotraVideoView.getPlayState() == 3 || dalnotraVideoView.getPlayState() == 2)) {
                mCount++;
                PlayDetailLockTimeEntity playCountDown = TV_application.getInstance().getLockTime();
                // Type "-1" turns the countdown off, and a null entity skips it.
                if (null != playCountDown && !"-1".equals(playCountDown.getType())) {
                    if (playCountDown.getTimeMillis() > 0) {
                        // Counts down by 1000 ms per tick: 2500 becomes 1500, then 500, then -500,
                        // and the last step posts the lock event. After that each tick lands in
                        // the else branch and posts the event again.
                        long remainMillis = playCountDown.getTimeMillis() - 1000;
                        if (remainMillis <= 0) {
                            EventBus.getInstance().post(new DetailLockTimeEvent(false));
                        }
                        playCountDown.setTimeMillis(remainMillis);
                        TV_application.getInstance().setLockTime(playCountDown);
                        // The updated entity is broadcast locally on every tick with a positive
                        // balance, and stored back into the application.
                        if (null == intent) {
                            intent = new Intent("com.dalsaria.education.PLAY_COUNT_DOWN");
                        }
                        intent.putExtra("playCountDown", playCountDown);
                        LocalBroadcastManager.getInstance(TV_application.getInstance()).sendBroadcast(intent);
                    } else {
                        EventBus.getInstance().post(new DetailLockTimeEvent(false));
                    }
                }
            }
            //每隔1s循环执行run方法
            mHander.postDelayed(this, 1000);
        }
    };

    /**
     * Sets both maximums, cancels any earlier ticker and draws once immediately, then redraws
     * every second; only one ticker runs at a time.
     */
    private void startNotifyProgressParView() {
        setMaxProgress();
        disposable();
        notifyProgressBar();

        // Ticks are produced on the db scheduler and handled on the main thread, where the views
        // are updated.
        Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.subscribeDbThread())
                .compose(RxSchedulers.observeMainThread())
                .subscribe(new CompatSubscriber<Long>() {

                    @Override
                    public void onSubscribeCompat(io.reactivex.disposables.Disposable d) {
                        // The subscription is stored here so disposable() can cancel it before a
                        // new ticker or during a scrub.
                        DalnotraPlayVideoView.this.disposable = d;
                    }

                    @Override
                    public void onNextCompat(Long aLong) {
                        notifyProgressBar();
                    }
                });

    }
}
