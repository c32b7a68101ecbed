/*
 * Plays course episodes inside a detail screen, combining a video view with cover, progress-bar,
 * notice, test and pause-ad overlays, and fetching data through a presenter. startPlayer resets
 * per-episode state, then either hands the config to the video view or asks the presenter for a
 * play URL; onRequestPostPlayUrl or onRequestVideoInfo then starts playback. Player callbacks
 * update the shared playStateDesc position, recheck entitlement into hasRights, seek to a saved
 * position, then loop, chain to the next episode or move to another player engine after an error.
 * A one-second Handler loop counts watched seconds and lowers an app-wide lock timer, while a
 * separate Rx interval refreshes the progress bars. initView must run first because it injects the
 * presenter and creates videoView and playStateDesc; the bus subscriptions made in initVideoView
 * are released in onDestroy.
 */
package com.dalsaria.education.ui.thirdplay.xueersi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalsaria.education.R;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.o.dialog.BaseThirdVideoView;
import com.dalsaria.education.common.view.baseView.EduImageView;
import com.dalsaria.education.ui.detail.PlayDetailActivity;
import com.dalsaria.education.ui.detail.event.DetailLockTimeEvent;
import com.dalsaria.education.ui.detail.model.PlayDetailLockTimeEntity;
import com.dalsaria.education.ui.login.event.LoginEvent;
import com.dalsaria.education.ui.thirdplay.view.PlayControlView;
import com.dalsaria.education.ui.thirdplay.view.ProgressDrawView;
import com.dalsaria.education.ui.thirdplay.xueersi.entity.XESPlayFinishEvent;
import com.dalsaria.education.ui.thirdplay.xueersi.entity.XESVideoInfoEntity;
import com.dalsaria.education.ui.thirdplay.xueersi.entity.XESVideoPlayInfo;
import com.dalsaria.education.ui.thirdplay.xueersi.event.PlayerSwitchEvent;
import com.dalsaria.education.ui.thirdplay.xueersi.event.XESSwitchBitStreamEvent;
import com.dalsaria.education.util.DisplayUtil;
import com.dalsaria.education.util.PlayerConfig;
import com.dalsaria.education.util.ToastUtil;
import com.dalsaria.education.rxutil.ObservableUtilsKtKt;
import com.dalsaria.education.image.ImageLoader;
import com.dalsaria.education.util.screen.ScreenAdapter;
import com.dalsaria.hqplayer.constant.HqPlayerState;
import com.dalsaria.hqplayer.constant.HqPlayerType;
import com.dalsaria.euthenia.util.log.Logger;
import com.dalsaria.statistics.config.StatisticsConfig;
import com.renvenia.provider.dal.util.TextUtils2;
import com.renvenia.provider.dal.util.collection.CollectionUtils;
import com.renvenia.provider.support.bus.EventBus;
import com.renvenia.provider.rx2.CompatSubscriber;
import com.renvenia.provider.rx2.RxSchedulers;
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailBaseInfo;
import com.renvenia.provider.dal.net.http.entity.play.PlayPauseAd;
import com.renvenia.provider.dal.net.http.entity.play.PlayVideoUrlEntity;
import com.renvenia.provider.dal.net.http.entity.play.XESPlayerConfig;
import com.renvenia.provider.dal.net.http.entity.video.detail.SingleBuyRoot;
import com.renvenia.provider.dal.prefs.SpUtil;
import com.google.android.exoplayer2.ExoPlaybackException;

import ui.player.core.listener.VideoPlayerListener;
import ui.reparent.ViewReparentUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Serves as both the presenter's view and the player listener, so the presenter and videoView both
 * call back into this single object.
 */
public class XesVideoPlayerView extends BaseThirdVideoView implements XESPlayView, VideoPlayerListener {

    /**
     * Injected by getViewerComponent().inject(this) in initView, and null until then.
     */
    XESPlayPresenterImpl presenter;

    private Flowable<LoginEvent> loginEventSubscription;
    private Flowable<XESSwitchBitStreamEvent> bitStreamSwitchSubscription; //清晰度切换
    private Flowable<PlayerSwitchEvent> playerSwitchSubscription; //切换播放器

    /**
     * 播放状态
     */
    private PlayStateDesc playStateDesc;

    /**
     * Created on the first countdown broadcast and reused afterwards; only its "playCountDown"
     * extra is replaced on each tick.
     */
    private Intent countDownIntent;
    private String videoName;

    private SingleBuyRoot singleBuy; //单购
    private boolean hasNextEpisode;

    private XXESVideoView videoView;
    private EduImageView coverImage;
    /**
     * originalIndex, savedFullscreenState and originalParent are captured when entering mode 2 and
     * are used again to put the view back when leaving it.
     */
    private int originalIndex;
    private ViewReparentUtils.LayoutSnapshot savedFullscreenState;
    private ViewParent originalParent;
    /**
     * Handle of the one-second progress interval; disposable() stops it before a new interval
     * starts or when playback must not advance the bar.
     */
    public Disposable progressDisposable;
    private String tag = XesVideoPlayerView.class.getSimpleName();

    /**
     * Player engine in use before the first automatic switch of the current episode; onDestroy
     * restores it if playerSwitched is set.
     */
    private HqPlayerType lastPlayerType;
    private PlayDetailBaseInfo baseInfo;

    /**
     * Only manual calls to toBuyActivity check this flag, and every call that gets through clears
     * it.
     */
    public boolean buyPromptAllowed = true; //是否弹出视频购买提示
    private boolean cyclePlay = false; //是否循环播放本集
    /**
     * Recomputed by userTip on each playing callback and overwritten by onRequestPostPlayUrl;
     * playback, seeking and cover handling all depend on it.
     */
    private boolean hasRights = false; //是否有播放权限
    private boolean playerSwitched = false; //播放器是否切换过
    /**
     * Holds the result of the last videoView.startPlayback call; onPlayerError uses it to retry
     * ExoPlayer once by refetching the location before it tries switching engines.
     */
    private boolean playbackStarted = false; //播放状态
    /**
     * Never null, because setBatchPlayInfoList replaces a null list with an empty one.
     */
    private List<XESPlayerConfig> batchPlayList = new ArrayList<>();
    /**
     * Set by onRequestNextEpisode and used up one second later by resumeDelayPlay.
     */
    private XESPlayerConfig delayedPlayConfig;
    /**
     * True while the purchase screen has been opened from here; it stops repeated purchase
     * prompts, and resumeVideoWithStatus clears it once without resuming.
     */
    private boolean vipPurchasePending = false; //是否vip购买请求中
    /**
     * Reset only when startPlayer receives a different config object, so restarting the same
     * episode keeps the count.
     */
    private int switchAttempts = 0;//播放器切换次数
    /**
     * Read from preferences with a default of true in initData, and read again on each
     * PlayerSwitchEvent.
     */
    private boolean autoSwitchChecked; //是否开启自动切换播放器
    /**
     * Cleared after each engine switch; the 150 ms task posted in onPlayerError sets it again, so
     * errors that arrive right after a switch are ignored.
     */
    private boolean canSwitchPlayer = true; //是否允许切换播放器

    /**
     * Created at field initialisation on the constructing thread's looper; it carries the
     * countdown runnable and the delayed next-episode start, and onDestroy removes both.
     */
    private Handler progressHandler = new Handler();
    /**
     * Seconds of actual playback since the last getPlayTimeAndReset call.
     */
    private int playedSeconds = 0;
    private XESPlayerConfig playerConfig;
    /**
     * Ticks once a second and always reschedules itself, but it only counts and lowers the lock
     * timer while the player reports isPlaying.
     */
    private final Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (videoView != null && videoView.getPlayer() != null && videoView.getPlayer().isPlaying()) {
                playedSeconds++;
                PlayDetailLockTimeEntity entity = TV_application.getInstance().getLockTime();
                // Without a lock entity, or when its type is "-1", the loop keeps ticking without
                // touching any timer.
                if (entity == null || "-1".equals(entity.getType())) {
                    progressHandler.postDelayed(this, 1000);
                    return;
                }
                if (entity.getTimeMillis() > 0) {
                    // Example: 1500 ms left becomes 500 and is broadcast; on the next tick 500
                    // becomes -500, DetailLockTimeEvent(false) is posted, and -500 is still stored
                    // and broadcast.
                    long time = entity.getTimeMillis() - 1000;
                    if (time <= 0) {
                        EventBus.get().post(new DetailLockTimeEvent(false));
                    }
                    entity.setTimeMillis(time);
                    TV_application.getInstance().setLockTime(entity);
                    if (countDownIntent == null) {
                        countDownIntent = new Intent("com.dalsaria.education.PLAY_COUNT_DOWN");
                    }
                    countDownIntent.putExtra("playCountDown", entity);
                    LocalBroadcastManager.getInstance(TV_application.getInstance()).sendBroadcast(countDownIntent);
                } else {
                    EventBus.get().post(new DetailLockTimeEvent(false));
                }
            }
            // Reschedules even when nothing is playing, so the loop keeps polling until
            // startPlayer removes it or onDestroy clears the handler.
            progressHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Grows by 0.15 on each seekToForward call, up to 6, and is reset to 1 when
     * seekToProgressBarPosition applies the seek.
     */
    private float seekMultiplier = 1;//快进/快退倍数
    /**
     * Base seek step in ms, set to 10 s in initData; each press moves the bar by this value times
     * seekMultiplier.
     */
    private long seekStepMillis;
    /**
     * One-shot start position used by onVideoPrepared; it comes from the config's start time in
     * startPlayer, or from the current position on a bitstream or player switch.
     */
    private long resumePosition;
    /**
     * Set by saveProgressAndStop; onVideoPrepared only uses it when resumePosition is 0.
     */
    private long savedProgress;

    public XesVideoPlayerView(Context context) {
        super(context);
    }

    private void disposable() {
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
    }

    /**
     * Asks the presenter whether another episode follows; the answer arrives in
     * onRequestHasNextEpisode and drives the five-second warning in notifyProgressBar.
     */
    private void findNextEpisode() {
        if (videoView == null || CollectionUtils.isEmpty(batchPlayList) || playerConfig == null) {
            return;
        }
        presenter.requestHasNextEpisode(batchPlayList, playerConfig);
    }

    @Override
    public long getDuration() {
        // Returns milliseconds, which is why onVideoPrepared divides by 1000 for the statistics
        // value.
        Logger.debug("alder", "video duration = " + videoView.getDuration());
        return videoView.getDuration();
    }

    private long getCurrentProgress() {
        // Reads the bar of the current mode; setCurrentProgress writes both bars, so either one
        // holds the latest position it set.
        return isLargeMode ? progressBarLargeMode.getCurrent() : progressBarSmallMode.getCurrent();
    }

    private long getMaxProgress() {
        return isLargeMode ? progressBarLargeMode.getMax() : progressBarSmallMode.getMax();
    }

    private boolean hasVideoRights() {
        return hasRights;
    }

    /**
     * Runs last in initView, after the presenter is bound and videoView exists, because it uses
     * both.
     */
    private void initData() {

        autoSwitchChecked = SpUtil.getBoolean(SpUtil.SpKey.SP_KEY_IS_AUTO_SWITCH_CHECKED, true);

        presenter.requestPlayPauseAd();
        // playStateDesc is the video view's own object, and the view and this class both read and
        // write its position; total = 1 marks the embedded mode that switchToVideoMode compares
        // against.
        playStateDesc = videoView.getPlayStateDesc();
        playStateDesc.total = 1;
        seekStepMillis = 10 * 1000;//默认快进10秒
        register();
    }

    @SuppressLint("CheckResult")
    private void register() {
    }

    @Override
    protected void initView() {
        // The order matters: injection comes before bindTo, inflation comes before the
        // findViewById calls, and initData runs only after all overlays are created.
        super.initView();
        getViewerComponent().inject(this);
        presenter.bindTo(this);
        FrameLayout.inflate(getContext(), R.layout.view_xes_play_video_view, this);
        videoView = (XXESVideoView) findViewById(R.id.video_view);
        // Registers this object for both the video-view and player callback interfaces.
        videoView.setHqVideoViewListener(this);
        videoView.setOnXXESVideoViewListener(this);
        coverImage = (EduImageView) findViewById(R.id.video_cover);
        testView = findViewById(R.id.detail_test);
        startTestView = (TextView) findViewById(R.id.fist_play_test_start);
        ScreenAdapter.setScaledMargins(coverImage, -8, -8, -8, -8);

        // The notice view is created only when the detail activity allows playback; otherwise
        // noticeView stays unset.
        if (PlayDetailActivity.Companion.isPlayAllowed()) {
            createNoticeView();
        }
        createInfoTip();
        createProgressBar();
        createOpenVipToSeeView();
        createDetailTestView();
        createVideoProvider();
        createVideoPlayPauseAdView();
        initData();
    }

    @Override
    public void onVideoPlaying() {
        // Position 1 is the playing state; optionInVilide accepts only 1 and 2 for seeking and
        // pause toggling.
        playStateDesc.position = 1;
        setCoverVisible(false);
        hideLoadingView();
        if (playPauseAdView != null) {
            playPauseAdView.hideAd();
        }
        // Entitlement is checked again each time playback starts or restarts, not just once per
        // episode.
        userTip();

    }

    /**
     * 根据节目的付费状态提示用户并设置播放权限
     */
    private void userTip() {
        // Rights are cleared first and granted only by a matching config state: state 2 needs VIP
        // or a paid single purchase, state 3 needs a paid single purchase, and states 1 and 0
        // always play. Any other state, or a null config, leaves hasRights false.
        hasRights = false;
        if (playerConfig != null) {
            if (playerConfig.getState() == 2) {
                // baseInfo must already be set through setVideoBaseInfo before a state-2 episode
                // plays.
                if (!baseInfo.isVip() && (singleBuy == null || singleBuy.getIsPay() != 1)) {
                    hasRights = false;
                    // When rights are missing, the progress ticker stops and the cover is shown.
                    // The purchase screen opens unless a purchase is already pending, so repeated
                    // playing callbacks do not reopen it.
                    disposable();
                    setCoverVisible(true);
                    ObservableUtilsKtKt.hide(noticeView);
                    if (!vipPurchasePending) {
                        toBuyActivity(false);
                    }
                    ToastUtil.showToast("开通会员解锁全部课程");
                } else {
                    if (baseInfo.isVip()) {
                        ToastUtil.showToast("尊敬的vip用户，您可观看全片");
                    }
                    setCoverVisible(false);
                    hasRights = true;
                }
            } else if (playerConfig.getState() == 3) {
                if (singleBuy != null && singleBuy.getIsPay() == 1) {
                    ToastUtil.showToast("您已购买该课程，您可观看全片");
                    setCoverVisible(false);
                    hasRights = true;
                } else {
                    hasRights = false;
                    disposable();
                    setCoverVisible(true);
                    ObservableUtilsKtKt.hide(noticeView);
                    // For state 3 the purchase screen opens only when single-purchase data exists,
                    // although the toast is shown in every case.
                    if (singleBuy != null && !vipPurchasePending) {
                        toBuyActivity(false);
                    }
                    ToastUtil.showToast("购买后解锁全部课程");
                }
            } else if (playerConfig.getState() == 1) {
                ObservableUtilsKtKt.hide(noticeView);
                setCoverVisible(false);
                if (noticeView != null) {
                    // Clearing the field means later show and hide calls pass null instead of this
                    // notice view.
                    noticeView = null;
                }
                hasRights = true;
            } else if (playerConfig.getState() == 0) {
                setCoverVisible(false);
                // The notice is shown only while the view is embedded, not in fullscreen.
                if (!videoView.isFullscreen()) {
                    ObservableUtilsKtKt.show(noticeView);
                }
                hasRights = true;
            }
        }
        if (!hasRights) {
            // Every path without rights ends with the no-VIP cover drawable.
            coverImage.setImageDrawable(DisplayUtil.getDrawableById(R.drawable.sh_bg_no_vip));
        }
    }

    @Override
    public void onVideoPrepared() {
        // Without rights the player stops right after preparing, so only entitled users get past
        // this point.
        if (!hasVideoRights()) {
            videoView.stop();
            finishPlay();
        } else {
            // resumePosition takes priority over savedProgress, and each is cleared after use.
            // Example: 0 and 42000 seek to 42000 ms.
            if (resumePosition > 0) {
                videoView.seekTo(resumePosition);
                resumePosition = 0;
            } else if (savedProgress > 0) {
                videoView.seekTo(savedProgress);
                savedProgress = 0;
            }
            startNotifyProgressParView();
        }
        // Preparing can finish while the activity is paused, so playback is paused straight away
        // in that case.
        if (context() != null && context() instanceof PlayDetailActivity && ((PlayDetailActivity) context()).isPaused()) {
            pauseVideo();
        }
        // Example: a duration of 125000 ms is recorded as "125".
        StatisticsConfig.addCommonParam("video_duration", "" + getDuration() / 1000);
    }

    @Override
    public void onVideoPaused() {
        // Position 2 marks paused, and setCoverVisible treats it specially.
        playStateDesc.position = 2;
    }

    @Override
    public void onVideoStopped() {
        // Position 3 marks stopped; onVideoCompleted returns early in that state, so a completion
        // after a stop does not chain to anything.
        playStateDesc.position = 3;
    }

    @Override
    public void onVideoCompleted() {
        isVideoCompleted = true;
        if (playStateDesc.position == 3) {
            return;
        }
        // Without rights, the user is sent to purchase once and the pending flag is set here, so a
        // second completion does not prompt again.
        if (!hasVideoRights()) {
            disposable();
            finishPlay();
        }
        setVideoLoaded(false);//播放完自动设为false
        hideLoadingView();
        setProgressBarVisibility();
        if (!hasVideoRights() && !vipPurchasePending) {//如果请求会员流程中，则不自动跳转开通会员界面
            toBuyActivity(false);
            vipPurchasePending = true;
            return;
        }
        // The watch record is saved before the state moves to 4 and before any test, loop or
        // next-episode step.
        if (getContext() instanceof PlayDetailActivity) {
            ((PlayDetailActivity) getContext()).saveWatchRecord(false);
        }
        playStateDesc.position = 4;//播放完成
        startTestView.setVisibility(View.INVISIBLE);
        // An episode with a test stops here: in fullscreen the dialog opens and the in-view entry
        // is hidden; embedded, the entry is shown unless the dialog is already open. The cover is
        // hidden so the entry can be seen.
        if (isHasTest()) {
            if (isLargeMode) {
                if (!completeTestDialog.isShowing()) {
                    completeTestDialog.show();
                }
                testView.setVisibility(View.INVISIBLE);
            } else if (!completeTestDialog.isShowing()) {
                testView.setVisibility(View.VISIBLE);
            }
            coverImage.setVisibility(GONE);
            return;
        }
        if (cyclePlay) {
            // Looping zeroes the start time so the episode replays from the beginning rather than
            // from the saved resume point.
            playerConfig.setPlayStartTime(0);
            startPlayer(playerConfig);
            return;
        }
        // The next config comes back through onRequestNextEpisode.
        presenter.requestNextEpisode(batchPlayList, playerConfig, false);
    }

    @Override
    public void onPlayerError(Throwable throwable) {
        HqPlayerType currentPlayer = videoView.getPlayer().getPlayerType();
        // ExoPlayer failures in category "3" after a successful start are retried once by
        // refetching the location. playbackStarted is cleared, so a second such error falls
        // through to engine switching.
        if (currentPlayer == HqPlayerType.EXO_PLAYER && playbackStarted && "3".equals(baseInfo.getCategory())
                && throwable instanceof ExoPlaybackException) {
            videoView.getLocationUrlAndStart();
            playbackStarted = false;
            return;
        }

        if (!autoSwitchChecked) return;

        // The engine in use before switching is recorded only on the first attempt of the episode.
        if (switchAttempts == 0) {
            lastPlayerType = videoView.getPlayer().getPlayerType();
        }

        if (canSwitchPlayer && videoView.isVideoUrlValid()) {
            // The re-enable task is posted even when the attempt limit stops the switch below.
            new Handler().postDelayed(() -> canSwitchPlayer = true, 150);
            // Attempts 0, 1 and 2 are allowed, so each episode gets at most three switches. For
            // example EXO, then SYSTEM, then IJK hard, then IJK soft; the next error does nothing.
            if (switchAttempts > 2) {
                return;
            }
            HqPlayerType switchPlayer;

            // Engines rotate as EXO, then SYSTEM (or IJK soft when the model string matches), then
            // IJK hard, then IJK soft, then back to EXO; unknown types also go to EXO.
            if (currentPlayer == HqPlayerType.EXO_PLAYER) {
                if (Build.MODEL.contains("MiTV")) {
                    //小米优先使用软解
                    switchPlayer = HqPlayerType.IJK_PLAYER_SOFT;
                } else {
                    //使用系统播放器
                    switchPlayer = HqPlayerType.SYSTEM_PLAYER;
                }
            } else if (currentPlayer == HqPlayerType.SYSTEM_PLAYER) {
                //接下来切换到硬解
                switchPlayer = HqPlayerType.IJK_PLAYER_HARD;
            } else if (currentPlayer == HqPlayerType.IJK_PLAYER_HARD) {
                //接下来切换到软解
                switchPlayer = HqPlayerType.IJK_PLAYER_SOFT;
            } else if (currentPlayer == HqPlayerType.IJK_PLAYER_SOFT) {
                //再次切换exoPlayer
                switchPlayer = HqPlayerType.EXO_PLAYER;
            } else {
                //再次切换exoPlayer
                switchPlayer = HqPlayerType.EXO_PLAYER;
            }
            switchAttempts++;
            // The chosen engine is set globally and saved in preferences, so it outlives this
            // episode until onDestroy restores lastPlayerType.
            PlayerConfig.setLogEnabled(false);
            PlayerConfig.setPlayerType(switchPlayer);
            TV_application.getInstance().appComponent.getPrefsStore().putInt(switchPlayer.ordinal());
            Context context = getContext();
            if (context != null && context instanceof PlayDetailActivity) {
                PlayDetailActivity activity = (PlayDetailActivity) context;
                // The same config restarts only if the activity is in the foreground; otherwise
                // the activity is finished.
                if (activity.isResumed() && playerConfig != null) {
                    resetVideoStatus();
                    startPlayer(playerConfig);
                } else {
                    activity.finish();
                }
            }
            canSwitchPlayer = false;
            playerSwitched = true;
        }
    }

    @Override
    public void onVideoPositionChanged() {
    }

    @Override
    public void onPlayCompleted() {

    }

    private void requestVideoUrl(String bitStream) {
        // A null bitstream shows an error toast and sends no request. baseInfo and playerConfig
        // must be set, and the reply arrives in onRequestPostPlayUrl with the same bitstream.
        if (bitStream == null) {
            ToastUtil.showToast("请求参数错误");
            return;
        }
        presenter.requestPostPlayUrl(baseInfo.getId(), playerConfig.getStage(), bitStream);
    }

    private void notifyProgressBar() {
        if (progressBarCreated() && videoView != null) {
            long currentPosition = videoView.getCurrentPosition();
            long maxDuration = videoView.getDuration();
            // Clamps the position into [0, duration] before drawing it.
            if (currentPosition < 0) {
                currentPosition = 0;
            }
            if (currentPosition > maxDuration) {
                currentPosition = maxDuration;
            }
            final long end = 5000;//播放完成前5秒
            // Warns once in the last 5 s of a video longer than 5 s. Example: duration 600000 and
            // position 596000 is past 595000, so the toast appears and the flag stays off until
            // findNextEpisode reports again.
            if (hasNextEpisode && maxDuration > end && currentPosition > maxDuration - end) {
                hasNextEpisode = false;
                if (cyclePlay) {
                    ToastUtil.showToast("即将再次播放本集");
                } else {
                    ToastUtil.showToast("即将播放下一集");
                }
            }
            setCurrentProgress(currentPosition);
        }
    }

    private boolean progressBarCreated() {
        return true;
    }

    /**
     * 播放控制流程
     */
    @Override
    protected void onCenterClick(@Nullable View view) {
        // The centre key sends users without rights to purchase. Otherwise it toggles pause only
        // while playing or paused; automatic prompts ignore buyPromptAllowed.
        super.onCenterClick(view);
        if (videoView == null) {
            return;
        }
        if (!hasVideoRights()) {
            toBuyActivity(false);
            return;
        }
        if (!optionInVilide() && progressBarCreated()) {
            resetVideoStatus();
        }
    }

    @Override
    protected boolean menuPlaySetting() {
        if (videoView == null) {
            return false;
        }
        // On the detail activity, the menu key opens the grade dialog and hides the overlays,
        // returning true to consume the key.
        if (context() != null && context() instanceof PlayDetailActivity) {
            ((PlayDetailActivity) context()).showGradeDialog();
            ObservableUtilsKtKt.hide(infoTipView);
            ObservableUtilsKtKt.hide(progressBarLargeMode);
            return true;
        }
        return super.menuPlaySetting();
    }

    @Override
    protected boolean onDownKeyDown() {
        if (videoView == null) {
            return false;
        }
        if (context() != null && context() instanceof PlayDetailActivity) {
            ((PlayDetailActivity) context()).showGradeDialog();
            ObservableUtilsKtKt.hide(infoTipView);
            ObservableUtilsKtKt.hide(progressBarLargeMode);
            // The test entry is hidden, with animation only if it was visible. The episode
            // dialog's dismiss listener brings it back, and each key press replaces that listener.
            if (isHasTest()) {
                if (detailTestView.getVisibility() == View.VISIBLE) {
                    detailTestView.setVisibilityAnimated(View.INVISIBLE, true);
                } else {
                    detailTestView.setVisibilityAnimated(View.INVISIBLE, false);
                }
            }
            ((PlayDetailActivity) context()).getEpisodeDialog().setOnDismissListener(dialog -> {
                if (isHasTest()) {
                    detailTestView.setVisibilityAnimated(View.VISIBLE, true);
                }
            });

            return true;
        }
        return super.onDownKeyDown();
    }

    @Override
    protected boolean onUpKeyDown() {
        // The up key always hides the pause ad; when a test exists it also hides the entry and
        // overlays and consumes the key.
        if (playPauseAdView != null) {
            playPauseAdView.hideAd();
        }
        if (isHasTest()) {
            detailTestView.setVisibilityAnimated(View.INVISIBLE, true);
            detailTestView.setTestDialogVisible(0);
            ObservableUtilsKtKt.hide(infoTipView);
            ObservableUtilsKtKt.hide(progressBarLargeMode);
            return true;
        }
        return super.onUpKeyDown();
    }

    @Override
    protected void seekTo(long position) {
        // The player seeks before the base class updates its own state.
        videoView.seekTo(position);
        super.seekTo(position);
    }

    /**
     * 快进、快退设置
     */
    @Override
    protected void seekToForward(boolean isForward) {
        // Moves only the bar, not the player; the seek is applied later in
        // seekToProgressBarPosition. The ticker is stopped so it cannot overwrite the preview.
        if (!optionInVilide() && progressBarCreated()) {
            setProgressBarVisibility();
            disposable();
            long currentProgress = getCurrentProgress();
            // The multiplier rises before use: the first press steps 1.15 × 10000 = 11500 ms, and
            // after 34 presses it is clamped to 6, giving 60 s steps.
            seekMultiplier += 0.15;
            if (seekMultiplier >= 6) {
                seekMultiplier = 6;
            }
            if (isForward) {
                currentProgress += seekStepMillis * seekMultiplier;
            } else {
                currentProgress -= seekStepMillis * seekMultiplier;
            }
            // Example: max 600000, position 595000 and a forward step of 11500 gives 606500, which
            // is clamped to 597000; results below zero become 0.
            if (currentProgress > getMaxProgress()) {
                currentProgress = (int) (getMaxProgress() - 3000);
            }

            setCurrentProgress(currentProgress < 0 ? 0 : currentProgress);

        }
    }

    @Override
    protected void touchSeekToForward(boolean isForward) {
        // Touch seeking takes the same path as key seeking, including the growing multiplier.
        seekToForward(isForward);
    }

    /**
     * 视频进度
     */
    @Override
    protected void seekToProgressBarPosition() {
        // The multiplier resets even when the state does not allow seeking.
        seekMultiplier = 1;
        if (!optionInVilide() && progressBarCreated()) {
            long currentProgress = getCurrentProgress();
            // A target at or past the end is pulled back 3 s so the seek does not land on
            // completion; the ticker then restarts from the new position.
            if (currentProgress >= videoView.getDuration()) {
                currentProgress = videoView.getDuration() - 3000;
            }
            if (currentProgress < 0) {
                currentProgress = 0;
            }
            videoView.seekTo(currentProgress);
            startNotifyProgressParView();
        }

    }

    private void startNotifyProgressParView() {
        // The maximum is refreshed from the current duration, and the old ticker is disposed
        // before a new one starts, so only one interval updates the bars.
        setMaxProgress();
        disposable();
        notifyProgressBar();
        // Ticks every 1000 ms on the worker scheduler and is observed on the UI scheduler; the
        // handle is stored in onSubscribe for later disposal.
        Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(RxSchedulers.workerScheduler())
                .observeOn(RxSchedulers.uiScheduler())
                .subscribe(new CompatSubscriber<Long>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        progressDisposable = d;
                    }

                    @Override
                    public void onNextCompat(Long currentTime) {
                        notifyProgressBar();
                    }
                });
    }

    public void resetVideoStatus() {
        setProgressBarVisibility();
        // A paused player resumes and the ad is hidden; every other state, including idle ones,
        // takes the pause branch and shows the ad.
        if (videoView.getPlayerState() == HqPlayerState.PLAYER_STATE_PAUSED) {
            getProgressBarLargeMode().setPlayState(1);
            videoView.resume();
            playPauseAdView.hideAd();
        } else {
            getProgressBarLargeMode().setPlayState(2);
            videoView.pause();
            playPauseAdView.showAd();
        }
    }

    public void setSingleBuy(SingleBuyRoot singleBuy) {
        this.singleBuy = singleBuy;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void setVideoBaseInfo(PlayDetailBaseInfo videoBaseInfo) {
        // Stores the program info that startPlayer, requestVideoUrl, userTip and the watch records
        // read.
        this.baseInfo = videoBaseInfo;
        if (videoBaseInfo != null) {
            ImageLoader.load(videoBaseInfo.getProviderLogoUrl(), (View) videoProviderIv);
        }
    }

    public PlayStateDesc getPlayStateDesc() {
        return playStateDesc;
    }

    public void resumeVideoWithStatus() {
        // The first call after a purchase prompt only clears the flag, so returning from the
        // purchase screen does not resume playback by itself.
        if (vipPurchasePending) {
            vipPurchasePending = false;
            return;
        }
        if (videoView != null && !videoView.isVideoUrlValid()) {
            return;
        }
        playPauseAdView.hideAd();
        if (videoView != null) {
            // Paused or PLAYING_CLEAR resume directly, PLAYING_SHOW is left alone, and any other
            // state restarts the current config through startPlayer.
            if (videoView.getPlayerState() == HqPlayerState.PLAYER_STATE_PAUSED || videoView.getPlayerState() == HqPlayerState.PLAYER_STATE_PLAYING_CLEAR) {
                playStateDesc.position = 1;
                videoView.resume();
                setVideoLoaded(true);
            } else if (videoView.getPlayerState() == HqPlayerState.PLAYER_STATE_PLAYING_SHOW) {
            } else {
                if (playerConfig != null) {
                    switchToVideoMode(playStateDesc.total);
                    playStateDesc.position = 1;
                    startPlayer(playerConfig);
                }
            }
        }
    }

    @Override
    public void onRequestVideoInfoError() {
        ToastUtil.showToast("视频播放地址获取失败");
    }

    public void setVideoLoaded(boolean loaded) {
        // The loaded flag is inverted into cover visibility, so setCoverVisible's paused and
        // completed rules still apply.
        setCoverVisible(!loaded);
    }

    @Override
    public void releasePlayer() {
        // Clearing both configs means a delayed next-episode start finds nothing to play, and the
        // next startPlayer skips its switch-counter reset.
        videoView.pause();
        videoView.stop();
        videoView.release();
        playerConfig = null;
        delayedPlayConfig = null;
    }

    @Override
    public void playNextVideo() {
        // Does anything only after the current episode has completed.
        if (isVideoCompleted) {
            Logger.debug("birch", "xes play video view playNextVideo");
            requestNextEpisode();
        }
    }

    @Override
    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoTitle(String title) {
        // The tip's clock is refreshed together with the title.
        infoTipView.setName(title);
        infoTipView.updateTime();
    }

    public int getPlayTimeAndReset() {
        // The finally block clears the counter after the return value is taken. Example: 37 is
        // returned and the field becomes 0.
        try {
            return playedSeconds;
        } finally {
            playedSeconds = 0;
        }
    }

    /**
     * 观看记录
     */
    public XESPlayFinishEvent getInstantWatchRecord() {
        // Builds a record even at zero progress. The bar position, maximum and show type are
        // written into the config object itself, which the event also holds. Returns null only
        // when there is no video view.
        if (videoView != null) {
            XESPlayFinishEvent event = new XESPlayFinishEvent();
            event.setPlayerConfig(playerConfig);
            if (playerConfig != null) {
                long position = getCurrentProgress();
                playerConfig.setPlayStartTime(position);
                playerConfig.setPlayTotalTime(getMaxProgress());
                playerConfig.setShowType(baseInfo.getShowType());
            }
            return event;
        }
        return null;
    }

    /**
     * 观看记录，进度未准备好时返回null
     */
    public XESPlayFinishEvent getWatchRecord() {
        if (videoView != null) {
            long currentPosition = getCurrentProgress();
            long maxPosition = getMaxProgress();
            // Returns null until both the position and the maximum are positive, for example
            // before the first prepare sets the maximum.
            if (currentPosition <= 0 || maxPosition <= 0) {
                return null;
            }
            XESPlayFinishEvent event = new XESPlayFinishEvent();
            event.setPlayerConfig(playerConfig);
            if (playerConfig != null) {
                long position = getCurrentProgress();
                playerConfig.setPlayStartTime(position);
                playerConfig.setPlayTotalTime(getMaxProgress());
                playerConfig.setShowType(baseInfo.getShowType());
            }
            return event;
        }
        return null;
    }

    public void saveProgressAndStop() {
        if (videoView == null) {
            return;
        }
        // The saved value is applied by onVideoPrepared on the next start, unless a resumePosition
        // is pending.
        savedProgress = getCurrentProgress();
        videoView.stop();
    }

    /**
     * 视频播放界面显示设置
     */
    @Override
    protected void onLargeModeChanged(boolean isLarge) {
        super.onLargeModeChanged(isLarge);
        // Switching between fullscreen and embedded needs both the visibility and the maximum of
        // the newly active bar refreshed.
        setProgressBarVisibility();
        setMaxProgress();
    }

    /**
     * 设置播放界面显示
     */
    private void setProgressBarVisibility() {
        // In fullscreen, the info tip and large bar are shown and the presenter is asked to hide
        // them, which happens in onRequestHideProgressBar; embedded, only the small bar shows.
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

    private boolean progressBarShouldHide() {
        int currentPosition = getPlayStateDesc().position;
        // Hides everything while the active bar has no positive maximum or while the position is
        // 5, 4 or 0.
        return (isLargeMode && progressBarLargeMode.getMax() <= 0)
                || (!isLargeMode && progressBarSmallMode.getMax() <= 0)
                || currentPosition == 5 || currentPosition == 4 || currentPosition == 0;
    }

    /**
     * 屏幕尺寸切换
     */
    public void switchToVideoMode(int mode) {
        // Repeated requests for the current mode are ignored, so the saved parent is never
        // overwritten with the root view.
        if (mode == playStateDesc.total) {
            return;
        }
        if (mode == 2) {
            ObservableUtilsKtKt.hide(videoProviderIv);
            ObservableUtilsKtKt.hide(noticeView);
            originalParent = getParent();
            // Assumes the parent is a ViewGroup; the index and layout are used to put the view
            // back in the same slot.
            originalIndex = ((ViewGroup) originalParent).indexOfChild(this);//记录在父布局中的位置
            savedFullscreenState = ViewReparentUtils.captureLayout(this);//记录当前布局参数
            ViewReparentUtils.LayoutSnapshot rootFullscreenLayout = new ViewReparentUtils.LayoutSnapshot();
            rootFullscreenLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rootFullscreenLayout.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rootFullscreenLayout.leftMargin = 0;
            rootFullscreenLayout.topMargin = 0;
            rootFullscreenLayout.rightMargin = 0;
            rootFullscreenLayout.bottomMargin = 0;
            ViewReparentUtils.applyLayout(this, rootFullscreenLayout);
            videoView.setFullscreen(true);
            ViewReparentUtils.moveToRoot(this);
            // Entering fullscreen after completion replays the episode if no test entry is
            // showing, or moves the test from the entry to the dialog.
            if (isVideoCompleted && testView.getVisibility() != VISIBLE) {
                startPlayer(playerConfig);
            } else if (isVideoCompleted && testView.getVisibility() == VISIBLE) {
                testView.setVisibility(INVISIBLE);
                completeTestDialog.show();
            }
        } else {
            ViewReparentUtils.reattach(this, originalParent, originalIndex, savedFullscreenState);
            videoView.setFullscreen(false);
            ObservableUtilsKtKt.show(videoProviderIv);
            // When returning to the embedded layout, the notice is shown again only when rights
            // were granted.
            if (hasRights) {
                ObservableUtilsKtKt.show(noticeView);
            }
        }
        // total keeps the active mode for the next comparison and for resumeVideoWithStatus.
        playStateDesc.total = mode;
        //视频播放界面显示设置
        setLargeModeEnd(mode);
    }

    @Override
    public void onRequestVideoInfo(XESVideoInfoEntity xesVideoInfoEntity) {
        if (xesVideoInfoEntity != null) {
            playStateDesc.setVideoInfo(new XESVideoPlayInfo(xesVideoInfoEntity.getXes1080(), xesVideoInfoEntity.getXes720()));
            // Definition id 1, the default, picks the 1080 URL and any other value picks 720; the
            // chosen URL is also passed as the bitstream.
            if (SpUtil.getInt(SpUtil.SpKey.SP_KEY_CURRENT_DEFINITION_ID, 1) == 1) {
                playbackStarted = videoView.startPlayback(xesVideoInfoEntity.getXes1080(), xesVideoInfoEntity.getXes1080());
            } else {
                playbackStarted = videoView.startPlayback(xesVideoInfoEntity.getXes720(), xesVideoInfoEntity.getXes720());
            }
        } else {
            // A null entity clears both the stored info and the URL.
            playStateDesc.setVideoInfo((XESVideoPlayInfo) null);
            playStateDesc.applyUrl(null);
        }
    }

    @Override
    public void onRequestPostPlayUrl(PlayVideoUrlEntity playVideoUrlEntity, String playBitStream) {
        // A null entity is ignored. A non-empty URL grants rights and starts playback; otherwise
        // the error code decides the toast and the rights.
        if (playVideoUrlEntity != null) {
            if (TextUtils2.isNotEmpty(playVideoUrlEntity.getPlayUrl())) {
                setCoverVisible(false);
                if (noticeView != null) {
                    noticeView = null;
                }
                hasRights = true;
                //可播放
                playbackStarted = videoView.startPlayback(playVideoUrlEntity.getPlayUrl(), playBitStream);
            } else {
                String toastStr = "";
                // Unknown codes leave the toast text empty, so no toast is shown.
                switch (playVideoUrlEntity.getErrcode()) {
                    case 1:
                        toastStr = "节目不存在";
                        break;
                    case 2:
                        toastStr = "该清晰度不存在";
                        break;
                    case 3:
                        toastStr = "视频不存在";
                        break;
                    case 4:
                        toastStr = "视频源不适用";
                        break;
                    case 5:
                    case 6:
                        toastStr = "开通会员解锁全部课程";
                        break;
                    case 7:
                        toastStr = "节目参数错误";
                        break;
                }
                if (TextUtils2.isNotEmpty(toastStr)) {
                    ToastUtil.showToast(toastStr);
                }
                // Codes 5 and 6 revoke rights and prompt purchase, and the later check replaces
                // the cover with the no-VIP drawable; other codes keep rights but stop the ticker
                // and show the cover.
                if (playVideoUrlEntity.getErrcode() == 5 || playVideoUrlEntity.getErrcode() == 6) {
                    hasRights = false;
                    hideLoadingView();
                    disposable();
                    coverImage.setImageDrawable(DisplayUtil.getDrawableById(R.drawable.sh_bg_pause_view_ggkhq));
                    setCoverVisible(true);//设置封面展开
                    ObservableUtilsKtKt.hide(noticeView);
                    if (!vipPurchasePending) {
                        toBuyActivity(false);
                    }
                } else {
                    hasRights = true;
                    hideLoadingView();
                    disposable();
                    setCoverVisible(true);
                    ObservableUtilsKtKt.hide(noticeView);
                }
                if (!hasRights) {
                    coverImage.setImageDrawable(DisplayUtil.getDrawableById(R.drawable.sh_bg_no_vip));
                }
            }
        }
    }

    @Override
    public void onRequestVideoPlayPauseAd(List<PlayPauseAd> playPauseAdList) {
        // An empty list is ignored; otherwise the list is stored in the shared holder and also
        // given to the ad view.
        if (playPauseAdView != null && !CollectionUtils.isEmpty(playPauseAdList)) {
            PlayInfoHolder.getInstance().setAdList(playPauseAdList);
            playPauseAdView.setPlayPauseAdList(playPauseAdList);
        }
    }

    @Override
    public void onRequestNextEpisode(@Nullable XESPlayerConfig jumpConfig, boolean exitFullscreen) {
        // Fullscreen is left first when requested, and then the start waits one second; a null
        // config means nothing plays.
        if (exitFullscreen) {
            switchToVideoMode(1);
        }
        delayedPlayConfig = jumpConfig;
        progressHandler.postDelayed(this::resumeDelayPlay, 1000);
    }

    @Override
    public void onRequestHasNextEpisode(boolean hasNextEpisode) {
        // This flag is read by notifyProgressBar for the five-second warning.
        this.hasNextEpisode = hasNextEpisode;
    }

    @Override
    public void onRequestHideProgressBar() {
        // Hides only the fullscreen overlays; the small bar is not affected.
        infoTipView.setVisibility(GONE);
        progressBarLargeMode.setVisibility(GONE);
    }

    public void setIsCyclePlay(boolean cyclePlay) {
        this.cyclePlay = cyclePlay;
    }

    private void requestNextEpisode() {
        // Makes the same loop-or-next choice as the end of onVideoCompleted.
        if (cyclePlay) {
            playerConfig.setPlayStartTime(0);
            startPlayer(playerConfig);
        } else {
            presenter.requestNextEpisode(batchPlayList, playerConfig, false);
        }
    }

    private boolean resumeDelayPlay() {
        // While the activity is paused, the config is kept rather than started. The boolean result
        // is discarded when this runs as a posted Runnable.
        if (getContext() instanceof PlayDetailActivity
                && (((PlayDetailActivity) getContext()).isPaused())) {
            return false;
        }
        if (delayedPlayConfig != null) {
            playStateDesc.position = 1;
            startPlayer(delayedPlayConfig);
            delayedPlayConfig = null;
            return true;
        }
        return false;
    }

    private void setCurrentProgress(long currentProgress) {
        // Both bars are written, so switching modes never shows an old position.
        getProgressBarLargeMode().setCurrent(currentProgress);
        getProgressBarSmallMode().setCurrent(currentProgress);
    }

    private void setMaxProgress() {
        if (videoView == null) {
            return;
        }
        if (progressBarLargeMode != null) {
            // Both maxima come from the player's duration, which progressBarShouldHide compares
            // against zero.
            progressBarLargeMode.setMax(videoView.getDuration());
        }
        if (progressBarSmallMode != null) {
            progressBarSmallMode.setMax(videoView.getDuration());
        }
    }

    public void setCoverVisible(boolean visible) {
        if (coverImage == null) {
            return;
        }
        // While paused, a view without rights leaves the cover as it is; with rights, the cover
        // switches to the pause image before applying visibility.
        if (playStateDesc.position == 2) {
            if (!hasRights) {
                return;
            }
            coverImage.setImageDrawable(DisplayUtil.getDrawableById(R.drawable.sh_bg_pause_view_ggkhq));
        }
        if (visible) {
            coverImage.setVisibility(VISIBLE);
        } else {
            PlayStateDesc playStateDesc = videoView.getPlayStateDesc();
            // Hiding is refused while the video view's state is 0 or 4, so the completion and
            // start covers stay up.
            if (playStateDesc != null && (playStateDesc.position == 0 || playStateDesc.position == 4)) {
                return;
            }
            coverImage.setVisibility(GONE);
        }
    }

    public void setCoverUrl() {
        // Changes the drawable only while the cover is visible.
        if (coverImage.getVisibility() == VISIBLE) {
            coverImage.setImageDrawable(coverImage.getContext().getResources().getDrawable(R.drawable.sh_bg_pause_view_ggkhq));
        }
    }

    public void startPlayer(XESPlayerConfig jumpConfig) {

        // A null config is ignored; everything below assumes the view, presenter and baseInfo are
        // set up.
        if (jumpConfig == null) {
            return;
        }
        testView.setVisibility(INVISIBLE);
        isVideoCompleted = false;
        setHasTest(jumpConfig.isHasTest());

        setQuestionIds(jumpConfig.getQuestionIds(), jumpConfig.getPaperId(), jumpConfig.getTitle());

        // The countdown is removed before being posted again, so only one chain runs; it restarts
        // even if the episode is offline.
        progressHandler.removeCallbacks(countDownRunnable);
        progressHandler.post(countDownRunnable);

        // Configs are compared by identity, so a loop or engine switch on the same object keeps
        // the attempt count.
        if (playerConfig != null) {
            if (playerConfig != jumpConfig) {
                //换一个新节目，重置播放器切换记录
                switchAttempts = 0;
                canSwitchPlayer = true;
            }
        }

        if (baseInfo != null) {
            if (baseInfo.getOnline(1) == 0) {
                ToastUtil.showToast("该影片已下线!!");
                return;
            }
        }
        vipPurchasePending = false;
        videoView.resetVideoUrl();//先释放资源
        videoView.stop();
        showLoadingView();//显示loading界面
        // When jumpConfig is the current config, this zeroes the start time that is read into
        // resumePosition below.
        if (playerConfig != null) {
            playerConfig.setPlayStartTime(0);
        }
        playerConfig = jumpConfig;

        setCurrentProgress(0);
        setVideoTitle(videoName + " 第" + jumpConfig.getStage() + "集");
        resumePosition = jumpConfig.getPlayStartTime();
        // Category "1", the default, hands the config straight to the video view; other categories
        // store both URLs and fetch the real address through the presenter.
        switch (baseInfo.getCategory("1")) {
            case "1":
                videoView.loadPlayerConfig(jumpConfig);
                break;
            default:
                videoView.setCategory(baseInfo.getCategory());
                playStateDesc.setVideoInfo(new XESVideoPlayInfo(jumpConfig.getPlayUrl1080(), jumpConfig.getPlayUrl720()));
                int bitStream = SpUtil.getInt(SpUtil.SpKey.SP_KEY_CURRENT_DEFINITION_ID, 1);
                String bitStream01080 = jumpConfig.getPlayUrl1080();
                String bitStream02080 = jumpConfig.getPlayUrl720();
                // The preferred definition falls back to the other one when empty. Example:
                // preference 2 with an empty 720 URL requests the 1080 one.
                if (bitStream == 1) {
                    if (!TextUtils.isEmpty(bitStream01080)) {
                        requestVideoUrl(bitStream01080);
                    } else {
                        requestVideoUrl(bitStream02080);
                    }
                } else {
                    if (!TextUtils.isEmpty(bitStream02080)) {
                        requestVideoUrl(bitStream02080);
                    } else {
                        requestVideoUrl(bitStream01080);
                    }
                }
                break;
        }
        findNextEpisode();
        StatisticsConfig.addCommonParam("video_id", jumpConfig.getStage());
        StatisticsConfig.addCommonParam("video_name", jumpConfig.getTitle() == null ? "" : jumpConfig.getTitle());
        StatisticsConfig.addCommonParam("ispause", "2");
    }

    public XXESVideoView getXesVideoView() {
        return videoView;
    }

    public PlayControlView getProgressBarLargeMode() {
        return progressBarLargeMode;
    }

    public ProgressDrawView getProgressBarSmallMode() {
        return progressBarSmallMode;
    }

    public void pauseVideo() {
        // Pauses only a player that is neither completed nor already paused, but always shows the
        // pause ad.
        if (videoView != null && videoView.getPlayerState() != HqPlayerState.PLAYER_STATE_COMPLETED
                && videoView.getPlayerState() != HqPlayerState.PLAYER_STATE_PAUSED) {
            playStateDesc.position = 2;
            videoView.pause();
        }
        playPauseAdView.showAd();
    }

    public void toBuyActivity(boolean isFromHand) {
        // Needs a video view and a current config. Automatic calls always go through, while a
        // manual call goes through only until any call clears buyPromptAllowed.
        if (videoView != null && playerConfig != null) {
            if (!isFromHand || buyPromptAllowed) {
                buyPromptAllowed = false;
                toOpenVip();
            }
        }
    }

    public void initVideoView() {
        // All three bus streams are subscribed on the database scheduler and observed on the main
        // scheduler; the references are kept so onDestroy can unregister them.
        loginEventSubscription = EventBus.get().register(LoginEvent.class);
        loginEventSubscription
                .subscribeOn(RxSchedulers.dbScheduler())
                .observeOn(RxSchedulers.mainScheduler())
                .doOnNext(loginEvent -> {
                }).subscribe();

        bitStreamSwitchSubscription = EventBus.get().register(XESSwitchBitStreamEvent.class);
        bitStreamSwitchSubscription
                .subscribeOn(RxSchedulers.dbScheduler())
                .observeOn(RxSchedulers.mainScheduler())
                .doOnNext(xesSwitchBitStreamEvent -> {
                    // The current position is kept so the new stream resumes from there. Category
                    // "1" plays the event string directly; others fetch a URL for it.
                    resumePosition = videoView.getCurrentPosition();
                    if (TextUtils2.equal(baseInfo.getCategory("1"), "1")) {
                        playbackStarted = videoView.startPlayback(xesSwitchBitStreamEvent.getBitStreamStr(), xesSwitchBitStreamEvent.getBitStreamStr());
                    } else {
                        requestVideoUrl(xesSwitchBitStreamEvent.getBitStreamStr());
                    }
                })
                .subscribe();

        playerSwitchSubscription = EventBus.get().register(PlayerSwitchEvent.class);
        playerSwitchSubscription
                .subscribeOn(RxSchedulers.dbScheduler())
                .observeOn(RxSchedulers.mainScheduler())
                .doOnNext(playerSwitchEvent -> {
                    // Without a current episode there is nothing to restart; the preference is
                    // read again so later errors follow the new setting.
                    if (playerConfig == null) return;
                    autoSwitchChecked = SpUtil.getBoolean(SpUtil.SpKey.SP_KEY_IS_AUTO_SWITCH_CHECKED, true);
                    resetVideoStatus();
                    // Switching players restarts the same episode from the current position;
                    // startPlayer clears the config's start time, so the position goes to
                    // onVideoPrepared through resumePosition.
                    long switchPosition = videoView.getCurrentPosition();
                    startPlayer(playerConfig);
                    resumePosition = switchPosition;
                    playerSwitched = false;
                })
                .subscribe();
    }

    private boolean optionInVilide() {
        // True when seeking or toggling must be ignored: no view, no state, or a position other
        // than playing (1) or paused (2).
        return videoView == null
                || playStateDesc == null
                || (playStateDesc.position != 1 && playStateDesc.position != 2);
    }

    public void setBatchPlayInfoList(List<XESPlayerConfig> list) {
        // A null list becomes empty, and the next-episode check runs again against the new list.
        batchPlayList = list == null ? new ArrayList<>() : list;
        findNextEpisode();
    }

    public void toOpenVip() {
        // The pending flag is set only when hosted by PlayDetailActivity, the same host that
        // receives the VIP toggle.
        if (context() != null && context() instanceof PlayDetailActivity) {
            vipPurchasePending = true;
            ((PlayDetailActivity) context()).onVipTypeToggle(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Puts back the engine used before automatic switching, so a switch lasts only for this
        // view's lifetime.
        if (playerSwitched) {
            if (lastPlayerType != null) {
                PlayerConfig.setPlayerType(lastPlayerType);
                TV_application.getInstance().appComponent.getPrefsStore().putInt(lastPlayerType.ordinal());
            }
        }
        disposable();
        if (loginEventSubscription != null) {
            EventBus.get().unregister(LoginEvent.class, loginEventSubscription);
            loginEventSubscription = null;
        }
        if (bitStreamSwitchSubscription != null) {
            EventBus.get().unregister(XESSwitchBitStreamEvent.class, bitStreamSwitchSubscription);
            bitStreamSwitchSubscription = null;
        }
        if (playerSwitchSubscription != null) {
            EventBus.get().unregister(PlayerSwitchEvent.class, playerSwitchSubscription);
            playerSwitchSubscription = null;
        }
        // Removes the countdown loop and any delayed next-episode start still queued on the
        // handler.
        progressHandler.removeCallbacksAndMessages(null);
    }

}
