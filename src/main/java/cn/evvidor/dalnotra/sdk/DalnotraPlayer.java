/*
 * Plays an authorized video stream in a SurfaceView through an ijkplayer IMediaPlayer. play()
 * checks the caller's parameters, asks the network API for play authorization, may check the
 * subscription, requests the play URL and passes it to setVideoPath. setVideoPath builds a signed
 * CDN URL and opens the player asynchronously. playState tracks where the player is and
 * targetState what the caller asked for, so a start() issued before preparation finishes is
 * carried out in onPrepared. openPlayer needs the surface holder, so the surface must exist before
 * a URL arrives. Player callbacks are forwarded to the SDK listener interfaces and to
 * ReportManager.
 */
package cn.evvidor.dalnotra.sdk;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.evvidor.dalnotra.sdk.net.AccountInfo;
import cn.evvidor.dalnotra.sdk.net.Md5Utils;
import cn.evvidor.dalnotra.sdk.net.DalnotraHttpUtils;
import cn.evvidor.dalnotra.sdk.net.DalnotraNetApi;
import cn.evvidor.dalnotra.sdk.net.ReportManager;
import cn.evvidor.dalnotra.sdk.net.DebugLog;
import cn.evvidor.dalnotra.sdk.bean.DalnotraPlayAuthData;
import cn.evvidor.dalnotra.sdk.bean.DalnotraPlayUrlData;
import cn.evvidor.dalnotra.sdk.listener.DalnotraBufferingUpdateListener;
import cn.evvidor.dalnotra.sdk.listener.DalnotraCompletionListener;
import cn.evvidor.dalnotra.sdk.listener.DalnotraErrorListener;
import cn.evvidor.dalnotra.sdk.listener.DalnotraExtraAttributeListener;
import cn.evvidor.dalnotra.sdk.listener.DalnotraFirstFrameListener;
import cn.evvidor.dalnotra.sdk.listener.DalnotraInfoListener;
import cn.evvidor.dalnotra.sdk.listener.DalnotraPlayStateListener;
import cn.evvidor.dalnotra.sdk.listener.DalnotraPlayerListener;
import cn.evvidor.dalnotra.sdk.listener.DalnotraPreparedListener;
import cn.evvidor.dalnotra.sdk.listener.DalnotraStartListener;
import cn.evvidor.dalnotra.sdk.listener.DalnotraVideoSizeChangedListener;

import java.io.IOException;
import java.util.UUID;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * TV播放器
 *
 */

public class DalnotraPlayer extends SurfaceView  implements DalnotraPlayerListener {

    /**
     * Tag passed to DebugLog and Log for every message this view writes.
     */
    private String logTag = "DalnotraPlayer";

    /**
     * Application context taken in initView; openPlayer and the release methods use it to reach
     * the audio service.
     */
    private Context appContext;
    /**
     * Set only when the surface is created; until then openPlayer returns without building a
     * player.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * The single active player. openPlayer replaces it, and releasePlayer or release sets it back
     * to null.
     */
    private IMediaPlayer mediaPlayer = null;
    /**
     * Last field of the auth string that buildAuthUrl hashes; it never appears in the URL itself.
     */
    private String appSecret = "YOUR_CDN_AUTH_SECRET";
    private DalnotraPreparedListener preparedListener;
    private DalnotraPlayStateListener playStateListener;
    private DalnotraFirstFrameListener firstFrameListener;
    private DalnotraInfoListener infoListener;
    private DalnotraErrorListener errorListener;
    private DalnotraStartListener startListener;
    private DalnotraCompletionListener completionListener;
    private DalnotraVideoSizeChangedListener videoSizeChangedListener;
    private DalnotraBufferingUpdateListener bufferingUpdateListener;
    /**
     * Base passed through SdkConstants.host and prefixed to every signed path in buildPlayPath.
     */
    private String cdnHost = "http://video.cdn.example";
    /**
     * Last URL given to setVideoPath; openPlayer reads it after releasing any previous player.
     */
    private String videoPath = "";
    // 0:播放未初始化,-1:播放失败,1:准备中,2:准备好了,3:播放中,4:暂停中,5:播放完成
    private int playState = 0;
    /**
     * State the caller wants, using the playState codes. start() sets 3 and pause() sets 4 even
     * before preparation, so onPrepared can act on it later.
     */
    private int targetState = 0;
    /**
     * Offset in milliseconds that onPrepared seeks to once after starting; it is then cleared, so
     * later prepares begin from zero.
     */
    private long startPosition = 0L;
    //鉴权相关
    private long authTimestamp = 0L;
    private String productCode;//产品code
    private String programCode;//节目code
    /**
     * isOrder value from the authorization reply; getReport turns it into a label.
     */
    private int orderStatus;

    /**
     * True from onPrepared until completion, stop or release. It makes each session send
     * ReportManager.playEnd at most once.
     */
    private boolean prepared = false;

    /**
     * Value for the mediacodec option; play() only ever stores 0 or 1.
     */
    private int hardwareDecode = 1;


    /**
     * All three constructors end in initView, so the surface callback is registered however the
     * view is built.
     */
    public DalnotraPlayer(Context context) {
        super(context);
        initView(context);
    }

    public DalnotraPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DalnotraPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        appContext = context.getApplicationContext();
        // Registers the callback that captures the holder; nothing plays until surfaceCreated has
        // stored it.
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        getHolder().addCallback(surfaceCallback);
        playState = 0;
        targetState = 0;
    }

    /**
     * Captures the holder when the surface appears and binds any existing player to it.
     * Destruction is only logged and leaves the display attached.
     */
    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            DebugLog.log(logTag, "surfaceCreated");
            surfaceHolder = holder;
            // Lets a player created earlier start drawing once the surface is ready; if there is
            // no player yet, this does nothing.
            bindDisplay();
        }
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            DebugLog.log(logTag, "surfaceDestroyed");
        }
    };

    /**
     * Detaches, then re-attaches the current surface and keeps the screen on while playing.
     * Returns false when either the player or the holder is still missing.
     */
    private boolean bindDisplay() {
        if (mediaPlayer != null && surfaceHolder != null) {
            mediaPlayer.setDisplay(null);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setScreenOnWhilePlaying(true);
            return true;
        }
        return false;
    }

    /**
     * 设置播放地址并打开播放器
     *
     * @param url String 播放地址
     */
    private void setVideoPath(String url) {
        // An empty URL marks both states as failed and reports a network error code without
        // touching any existing player.
        if (TextUtils.isEmpty(url)) {
            playState = -1;
            targetState = -1;
            if (errorListener != null) {
                errorListener.onError(SdkConstants.errorCodeNetwork, "播放地址为空!");
            }
        } else {
            videoPath = url;
            openPlayer();
        }
    }

    private void openPlayer() {
        // Returns quietly when there is no path or no surface yet; the player is then not created
        // and no error is reported.
        if (videoPath == null || "".equals(videoPath) || surfaceHolder == null) {
            return;
        }
        // releasePlayer resets targetState to 0, so it is saved and restored here. Without this, a
        // start() made before the URL arrived would be lost.
        int savedTargetState = targetState;
        releasePlayer();
        targetState = savedTargetState;
        AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        // Audio focus is requested with no listener, so focus changes from other apps are not
        // reported back here.
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        try {
            IjkMediaPlayer mp = new IjkMediaPlayer();
            IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
            // hardwareDecode 1 turns on MediaCodec decoding and 0 leaves software decoding.
            mp.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec",
                    hardwareDecode);
            mp.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
            mp.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format",
                    IjkMediaPlayer.SDL_FCC_RV32);
            mp.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
            // Playback does not begin on its own after preparing; onPrepared starts it only when
            // targetState is 3.
            mp.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared",
                    0);
            mp.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                    "http-detect-range-support", 0);
            mp.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter",
                    48);
            // Stored before the listeners are set so the callbacks and the catch block below all
            // see the new player.
            mediaPlayer = mp;

            //设置监听
            mediaPlayer.setOnPreparedListener(mediaPreparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(mediaVideoSizeListener);
            mediaPlayer.setOnCompletionListener(mediaCompletionListener);
            mediaPlayer.setOnErrorListener(mediaErrorListener);
            mediaPlayer.setOnInfoListener(mediaInfoListener);
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
            mediaPlayer.setOnBufferingUpdateListener(mediaBufferingListener);
            // The stored path is never played directly: buildPlayPath turns it into a signed CDN
            // URL first.
            mediaPlayer.setDataSource(buildPlayPath(videoPath));
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // Preparation runs in the background; onPrepared or the error listener reports how it
            // ends.
            mediaPlayer.prepareAsync();
            // the target state is left as it was before.
            playState = 1;
        } catch (IOException ex) {
            // A data source failure is routed through the same error callback as playback errors,
            // so states and listeners are handled in one place.
            playState = -1;
            targetState = -1;
            if (mediaErrorListener != null) {
                mediaErrorListener.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    /**
     * Reports play start with the duration and order label, marks the session prepared and sets
     * state 2. It notifies the prepared and start listeners, then starts only if start() was
     * already requested. Example: start() called during preparation leaves targetState 3; with
     * startPosition 30000, playback starts and seeks to 30000 ms, then the offset is cleared.
     */
    private IMediaPlayer.OnPreparedListener mediaPreparedListener = new IMediaPlayer.OnPreparedListener() {
        public void onPrepared(IMediaPlayer mp) {
            ReportManager.getInstance().setScreenId2("1001");
            ReportManager.getInstance().playStart(programCode, productCode, getReport(), mediaPlayer.getDuration(), true);
            prepared = true;
            DebugLog.log(logTag, "onPrepared");
            playState = 2;
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
            if (startListener != null) {
                startListener.onStart();
            }
            if (targetState == 3) {
                start();
                if (startPosition > 0L) {
                    mediaPlayer.seekTo(startPosition);
                    startPosition = 0L;
                }
            }
        }
    };

    /**
     * Seek completion only tells the play state listener; the player state codes do not change.
     */
    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener = (mp) -> onSeekComplete(mp);

    private void onSeekComplete(IMediaPlayer mp) {
        if (playStateListener != null) {
            playStateListener.notifySeekTo(true);
        }
    }

    /**
     * Ends the report session and marks both states complete (5). isInPlaybackState stays true, so
     * start() can still be called on this player.
     */
    private IMediaPlayer.OnCompletionListener mediaCompletionListener = new IMediaPlayer.OnCompletionListener() {
        public void onCompletion(IMediaPlayer mp) {
            ReportManager.getInstance().playEnd();
            prepared = false;
            DebugLog.log(logTag, "onCompletion");
            playState = 5;
            targetState = 5;
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        }
    };

    private IMediaPlayer.OnVideoSizeChangedListener mediaVideoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            if (videoSizeChangedListener != null) {
                videoSizeChangedListener.onVideoSizeChanged(width, height, sarNum, sarDen);
            }
        }
    };
    /**
     * Forwards every info event. The rendering start code additionally fires the first frame
     * listener.
     */
    private IMediaPlayer.OnInfoListener mediaInfoListener = new IMediaPlayer.OnInfoListener() {
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            if (infoListener != null) {
                infoListener.onInfo(what, extra);
            }
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                if (firstFrameListener != null) {
                    firstFrameListener.notifyFirstFrameShow();
                }
            }
            return true;
        }
    };
    /**
     * Any playback error marks both states -1, so isInPlaybackState turns false and start, pause,
     * seek and queries fall back to their defaults. The framework code reaches the SDK listener as
     * a string.
     */
    private IMediaPlayer.OnErrorListener mediaErrorListener = new IMediaPlayer.OnErrorListener() {
        public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
            DebugLog.log(logTag, "onError " + framework_err);
            playState = -1;
            targetState = -1;
            if (errorListener != null) {
                errorListener.onError(framework_err + "", "播放失败!");
            }
            return true;
        }
    };
    private IMediaPlayer.OnBufferingUpdateListener mediaBufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
            if (bufferingUpdateListener != null) {
                bufferingUpdateListener.onBufferingUpdate(percent);
            }
        }
    };

    /**
     * Only detaches the surface; the player keeps its state and the report session stays open.
     */
    public void releaseWithoutStop() {
        if (mediaPlayer != null)
            mediaPlayer.setDisplay(null);
    }

    /**
     * Same steps as releasePlayer: ends reporting, releases the HTTP helper, frees the player and
     * abandons audio focus. Exceptions are printed, not thrown. The listener receives true when
     * the player ended up null; it receives the inverse of isPlaying only if an exception left the
     * player in place. Returns 0 after a normal release.
     */
    public int release() {
        try {
            if (prepared) {
                prepared = false;
                ReportManager.getInstance().playEnd();
            }
            DalnotraHttpUtils.release();
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                playState = 0;
                targetState = 0;
                AudioManager am = (AudioManager) appContext
                        .getSystemService(Context.AUDIO_SERVICE);
                am.abandonAudioFocus(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mediaPlayer != null) {
            if (playStateListener != null) {
                playStateListener.notifyRelease(!mediaPlayer.isPlaying());
            }
        } else {
            if (playStateListener != null) {
                playStateListener.notifyRelease(true);
            }
        }
        return playState;
    }

    /**
     * 释放播放资源
     *
     * @return 0:播放未初始化,-1:播放失败,1:准备中,2:准备好了,3:播放中,4:暂停中,5:播放完成
     */
    public int releasePlayer() {
        try {
            if (prepared) {
                prepared = false;
                ReportManager.getInstance().playEnd();
            }
            DalnotraHttpUtils.release();
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                playState = 0;
                targetState = 0;
                AudioManager am = (AudioManager) appContext
                        .getSystemService(Context.AUDIO_SERVICE);
                am.abandonAudioFocus(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mediaPlayer != null) {
            if (playStateListener != null) {
                playStateListener.notifyRelease(!mediaPlayer.isPlaying());
            }
        } else {
            if (playStateListener != null) {
                playStateListener.notifyRelease(true);
            }
        }
        return playState;
    }

    /**
     * Resets the player but keeps the instance, the prepared flag and the report session. Both
     * states return to 0, so start() only records a target until the player is opened again.
     */
    public int reset() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                playState = 0;
                targetState = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return playState;
    }

    /**
     * Stops playback and ends the report session. With playState at 0, isInPlaybackState is false
     * afterwards, and only a new openPlayer brings the player back.
     */
    public int stop() {
        try {
            if (mediaPlayer != null) {
                if (prepared) {
                    prepared = false;
                    ReportManager.getInstance().playEnd();
                }
                mediaPlayer.stop();
                playState = 0;
                targetState = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mediaPlayer != null) {
            if (playStateListener != null) {
                playStateListener.notifyStop(!mediaPlayer.isPlaying());
            }
        } else {
            if (playStateListener != null) {
                playStateListener.notifyStop(true);
            }
        }
        return playState;
    }

    @Override
    public int start() {
        if (isInPlaybackState()) {
            try {
                if (prepared) {
                    ReportManager.getInstance().resume(true, mediaPlayer.getCurrentPosition(), false);
                }
                mediaPlayer.start();
                playState = 3;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            if (mediaPlayer != null) {
                if (playStateListener != null) {
                    playStateListener.notifyStart(mediaPlayer.isPlaying());
                }
            } else {
                if (playStateListener != null) {
                    playStateListener.notifyStart(false);
                }
            }
        }
        targetState = 3;
        return playState;
    }

    @Override
    public int pause() {
        if (isInPlaybackState()) {
            if (mediaPlayer.isPlaying()) {
                try {
                    ReportManager.getInstance().pause(true, mediaPlayer.getCurrentPosition());
                    mediaPlayer.pause();
                    playState = 4;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            if (mediaPlayer != null) {
                if (playStateListener != null) {
                    playStateListener.notifyPause(!mediaPlayer.isPlaying());
                }
            } else {
                if (playStateListener != null) {
                    playStateListener.notifyPause(false);
                }
            }
        }
        targetState = 4;
        return playState;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public boolean isInPlaybackState() {
        return (mediaPlayer != null
                && playState != -1
                && playState != 0
                && playState != 1);
    }

    @Override
    public boolean canPause() {
        return false;
    }

    @Override
    public long getDuration() {
        long res = 0;
        if (isInPlaybackState()) {
            try {
                res = mediaPlayer.getDuration();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    @Override
    public boolean seekTo(long msec) {
        if (isInPlaybackState()) {
            try {
                mediaPlayer.seekTo((int) msec);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public long getCurrentPosition() {
        long res = 0;
        if (isInPlaybackState()) {
            try {
                res = mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    @Override
    public boolean setSpeed(float speed) {
        if (isInPlaybackState()) {
            try {
                Log.e(logTag, "setSpeed : " + speed);
                ((IjkMediaPlayer) mediaPlayer).setSpeed(speed);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        return false;
    }

    public void setPlayStateListener(DalnotraPlayStateListener l) {
        this.playStateListener = l;
    }

    public void setFirstFrameListener(DalnotraFirstFrameListener l) {
        this.firstFrameListener = l;
    }

    public void setInfoListener(DalnotraInfoListener l) {
        this.infoListener = l;
    }

    public void setErrorListener(DalnotraErrorListener l) {
        this.errorListener = l;
    }

    public void setStartListener(DalnotraStartListener l) {
        this.startListener = l;
    }

    public void setPreparedListener(DalnotraPreparedListener l) {
        this.preparedListener = l;
    }

    public void setCompletionListener(DalnotraCompletionListener l) {
        this.completionListener = l;
    }

    public void setVideoSizeChangedListener(DalnotraVideoSizeChangedListener l) {
        this.videoSizeChangedListener = l;
    }

    public void setBufferingUpdateListener(DalnotraBufferingUpdateListener l) {
        this.bufferingUpdateListener = l;
    }

    @Override
    public int getPlayState() {
        return playState;
    }

    /**
     * 构建播放URL，即cdnHost+鉴权参数
     *
     * @param playPath 播放路径
     */
    private String buildPlayPath(String playPath) {
        // Stays empty for a null or empty path, so the player would get an empty data source.
        String	url = "";
        if (playPath != null && !"".equals(playPath)) {
            // Escapes literal percent signs so they reach the CDN as data rather than as the start
            // of an escape.
            String path = playPath.replaceAll("%", "%25");
            // Examples: "v/a.ts" becomes "v/a.ts.mp4/index.m3u8" and "v/a.mp4" becomes
            // "v/a.mp4/index.m3u8". Only exact lower or upper case suffixes match; other paths are
            // signed unchanged.
            if (path.endsWith(".ts") || path.endsWith(".TS")) {
                path = path + ".mp4/index.m3u8";
            } else if (path.endsWith(".mp4") || path.endsWith(".MP4")) {
                path = path + "/index.m3u8";
            }
            String authPath = buildAuthUrl(path);
            // The signature covers only the path. The host is added afterwards, so changing
            // cdnHost does not change the hash.
            url = SdkConstants.host(cdnHost) + authPath;
        }
        Log.e("==========path", "path:" + url);
        return url;
    }

    /**
     * 鉴权 算法：/ 路径/播放播放地址-时长-随机数-0-令牌=md5(播放播放地址-时长-随机数-0-令牌)
     *
     * @param url 播放地址
     * @return 鉴权
     */
    private String buildAuthUrl(String url){
        // Signs a path as url?auth_key=expiry-rand-0-md5. expiry is authTimestamp plus 86400, and
        // rand is a fresh 32-character UUID without dashes, so each call yields a different URL.
        // md5 is computed over the path, expiry, rand, 0 and appSecret joined by dashes. Example:
        // timestamp T gives expiry T+86400.
        long	timestamp = authTimestamp;
        // Addition happens before string conversion because the expression is evaluated left to
        // right, so this is the numeric sum turned into text.
        String	date      = timestamp + 60 * 60 * 24 + "";
        String	regNum    = UUID.randomUUID().toString().replace("-", "");
        String	md5url = Md5Utils.md5(url + "-" + date + "-" + regNum + "-" + "0" + "-" + appSecret);
        return	url + "?auth_key=" + date + "-" + regNum + "-" + "0" + "-" + md5url;
    }

    /**
     * Entry point. Stores the codes and decode mode, sends the power-on report, then checks
     * parameters in a fixed order; the first empty one is reported and the chain stops. Only when
     * all are present does the auth request start. Playback also needs start(), which sets
     * targetState 3, or prepared playback never begins.
     */
    public void play(Context context,String customer, String accessToken, String userToken, String agCode, String userMac,
                     String userId, String productCodes, String programCode, int orderStatus, long timestamp,long startPoistion,int hardwareDecode) {
        this.productCode = productCodes;
        this.programCode = programCode;
        // Any value other than 0 or 1 falls back to hardware decoding (1).
        if(hardwareDecode == 1){
            this.hardwareDecode = 1;
        }else if(hardwareDecode == 0){
            this.hardwareDecode = 0;
        }else {
            this.hardwareDecode = 1;
        }
        //打点
        ReportManager.getInstance().powerOn(userMac,
                AccountInfo.getInstance().getAccountId(),
                userId,
                userId,
                "TV===SDK===AndroidOs===" + Build.MODEL + "===" + Build.VERSION.RELEASE,
                accessToken,
                agCode,
                "V1.6",
                "1001",
                SdkConstants.host(SdkConstants.reportUrl));
        // Releases the HTTP helper before the new request chain starts.
        DalnotraHttpUtils.release();
        // The offset and timestamp are stored before validation, so they are kept even when a
        // parameter turns out to be missing.
        this.startPosition = startPoistion;
        this.authTimestamp = timestamp;
        if (TextUtils.isEmpty(customer)){
            if (errorListener != null) {
                errorListener.onError("-1", "accesser参数缺失！");
            }
        }else if (TextUtils.isEmpty(accessToken)){
            if (errorListener != null) {
                errorListener.onError("-1", "aliasName参数缺失！");
            }
        }else if (TextUtils.isEmpty(userToken)){
            if (errorListener != null) {
                errorListener.onError("-1", "token参数缺失！");
            }
        }else if (TextUtils.isEmpty(agCode)){
            if (errorListener != null) {
                errorListener.onError("-1", "agcode参数缺失！");
            }
        }else if (TextUtils.isEmpty(userMac)){
            if (errorListener != null) {
                errorListener.onError("-1", "mac参数缺失！");
            }
        }else if (TextUtils.isEmpty(productCodes)){
            if (errorListener != null) {
                errorListener.onError("-1", "productcode参数缺失！");
            }
        }else if (TextUtils.isEmpty(programCode)){
            if (errorListener != null) {
                errorListener.onError("-1", "programCode参数缺失！");
            }
        }else {
            // The reply is handled in onAuthResult together with the caller's own orderStatus and
            // tokens.
            DalnotraNetApi.requestPlayAuth(customer, timestamp, userToken, agCode, productCodes, userMac, userId, (dalnotraPlayAuthData) ->
                    onAuthResult(customer, userToken, accessToken, agCode, orderStatus, programCode, timestamp, dalnotraPlayAuthData))
            ;
        }
    }

    /**
     * A reply whose retCode matches the literal in the check is treated as success. An isOrder of
     * 0 leads to the subscription check; any other value requests the URL directly. Other codes
     * forward the server's code and message to the error listener.
     */
    private void onAuthResult(String customer, String userToken, String accessToken, String agCode, int orderStatus,
                              String programCode, long timestamp, DalnotraPlayAuthData dalnotraPlayAuthData) {
        if ("00000000".equals(dalnotraPlayAuthData.getRetCode())) {
            this.orderStatus = dalnotraPlayAuthData.getRetInfo().getIsOrder();
            if (this.orderStatus == 0){
                //未订购
                checkSubscription(customer, userToken, accessToken, agCode, orderStatus, programCode, timestamp);
            }else {
                //已订购
                requestPlayUrl(programCode, accessToken);
            }
        } else {
            if (errorListener != null) {
                errorListener.onError(dalnotraPlayAuthData.getRetCode(), dalnotraPlayAuthData.getRetMsg());
            }
        }
    }

    /**
     * Continues to the play URL only when the caller's orderStatus is at most the returned
     * retState. Example: orderStatus 1 with retState 2 proceeds, while retState 0 reports the
     * not-subscribed error. Here token is the user token and aliasName is the access token.
     */
    private void checkSubscription(String customer, String token, String aliasName, String agCode, int orderStatus, String programCode, long timestamp) {
        DalnotraNetApi.requestExtraAttribute(customer, timestamp, token, agCode, new DalnotraExtraAttributeListener() {
            @Override
            public void getExtraAttributeResult(int retState) {
                if (orderStatus <= retState) {
                    requestPlayUrl(programCode, aliasName);
                } else {
                    if (errorListener != null) {
                        errorListener.onError(SdkConstants.errorCodeSpare1, "未订购该产品!");
                    }
                }
            }
        });
    }

    /**
     * Asks for the program's play URL; the reply goes to onPlayUrlResult.
     */
    private void requestPlayUrl(String programCode, String accessToken) {
        DalnotraNetApi.requestPlayUrl(accessToken, programCode, (dalnotraPlayUrlData) -> onPlayUrlResult(dalnotraPlayUrlData));
    }

    /**
     * An empty URL in a success reply is reported here with the success code, so setVideoPath's
     * own empty check is never reached from this path. A non-empty URL is opened.
     */
    private void onPlayUrlResult(DalnotraPlayUrlData result) {
        if ("00000000".equals(result.getRetCode())) {
            if (TextUtils.isEmpty(result.getRetInfo().getPlayUrl())) {
                if (errorListener != null) {
                    errorListener.onError(result.getRetCode(), "播放地址为空！");
                }
            } else {
                setVideoPath(result.getRetInfo().getPlayUrl());
            }
        } else {
            if (errorListener != null) {
                errorListener.onError(result.getRetCode(), result.getRetMsg());
            }
        }
    }

    /**
     * Calls ijkplayer's static profile end; no player state in this view changes.
     */
    public void finishPlayPage(){
        IjkMediaPlayer.native_profileEnd();
    }

    /**
     * Used by onPrepared for the play-start report. orderStatus 0, 1 and 2 get their labels; any
     * other value yields an empty string.
     */
    public String getReport(){
        String status = "";
        switch (orderStatus){
            case 0:
                status = "未订购";
                break;
            case 1:
                status = "已订购";
                break;
            case 2:
                status = "无需订购";
                break;
        }
        return status;
    }
}
