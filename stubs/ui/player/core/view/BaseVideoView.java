// Stand-in for the hq player's base video view (not served): drives the bound VideoPlayer as the app asks (play, pause, resume, stop) and reports its state to the subclass and the listener; draws no picture.
package ui.player.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalsaria.education.ui.thirdplay.xueersi.XESTVManager;
import com.dalsaria.education.util.PlayerConfig;
import com.dalsaria.hqplayer.constant.HqPlayerState;

import i.a.a.c.VideoPlayer;
import ui.player.core.listener.VideoPlayerListener;

public abstract class BaseVideoView extends FrameLayout {

    private static final int PROGRESS_INTERVAL = 1000;

    private VideoPlayer player;
    private VideoPlayerListener listener;
    private String url;
    private boolean fullscreen;
    private HqPlayerState playerState;
    /** The app asked to play (play, resume) and has not since stopped or paused. */
    private boolean wanted;
    /** Stopped by the app: a resume prepares the URL again. */
    private boolean stopped;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                onProgressChanged(getCurrentPosition());
                if (listener != null) {
                    listener.onVideoPositionChanged();
                }
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        onPlayerIdle();
    }

    public void bindPlayer(VideoPlayer videoPlayer) {
        player = videoPlayer;
        // as an engine does, what play() or resume() asked for starts once prepared, then the view is told it is prepared
        videoPlayer.setOnPreparedListener(() -> {
            hideLoading();
            if (wanted) {
                start();
            }
            onPlayerPrepared();
            if (listener != null) {
                listener.onVideoPrepared();
            }
        });
        videoPlayer.setOnCompletionListener(() -> {
            removeCallbacks(progressTick);
            playerState = HqPlayerState.PLAYER_STATE_COMPLETED;
            onPlayerCompleted();
            if (listener != null) {
                listener.onVideoCompleted();
            }
        });
        videoPlayer.setOnErrorListener((mp, what, extra) -> {
            removeCallbacks(progressTick);
            onPlayerError();
            if (listener != null) {
                listener.onPlayerError(new IllegalStateException("player error " + what + "/" + extra));
            }
            return true;
        });
    }

    public void setHqVideoViewListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    public void play(String url) {
        this.url = url;
        wanted = true;
        stopped = false;
        if (player == null) {
            bindPlayer(new VideoPlayer(PlayerConfig.getPlayerType()));
            XESTVManager.getInstance().setCurrentPlayer(player);
        }
        showLoading();
        onPlayerPreparing();
        try {
            player.open(url);
        } catch (Exception e) {
            onPlayerError();
            if (listener != null) {
                listener.onPlayerError(e);
            }
        }
    }

    private void start() {
        player.start();
        playerState = HqPlayerState.PLAYER_STATE_PLAYING_CLEAR;
        onPlayerStarted();
        if (listener != null) {
            listener.onVideoPlaying();
        }
        removeCallbacks(progressTick);
        post(progressTick);
    }

    public void pause() {
        wanted = false;
        if (player != null && player.isPlaying()) {
            player.pause();
            removeCallbacks(progressTick);
            playerState = HqPlayerState.PLAYER_STATE_PAUSED;
            onPlayerPaused();
            if (listener != null) {
                listener.onVideoPaused();
            }
        }
    }

    public void resume() {
        if (player != null && player.isPrepared() && !player.isPlaying()) {
            start();
            onPlayerResumed();
        } else if (player != null && stopped && url != null) {
            play(url);
        } else {
            wanted = true;
        }
    }

    public void seekTo(long position) {
        if (player != null && player.isPrepared()) {
            player.seekTo(position);
        }
    }

    public void stop() {
        wanted = false;
        if (player != null) {
            stopped = true;
            removeCallbacks(progressTick);
            player.stop();
            playerState = null;
            onPlayerStopped();
            if (listener != null) {
                listener.onVideoStopped();
            }
        }
    }

    public void stopPlay() {
        stop();
    }

    public void release() {
        wanted = false;
        if (player != null) {
            removeCallbacks(progressTick);
            player.release();
            player = null;
            playerState = null;
            onPlayerReleased();
        }
    }

    public HqPlayerState getPlayerState() {
        return playerState;
    }

    public String getVideoUrl() {
        return url;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    protected void showLoading() {
    }

    protected void hideLoading() {
    }

    protected void showControlView() {
    }

    protected void hideControlView() {
    }

    protected abstract int getCurrentPosition();

    protected abstract int getDuration();

    protected abstract void onPlayerIdle();

    protected abstract void onPlayerPreparing();

    protected abstract void onPlayerPrepared();

    protected abstract void onPlayerStarted();

    protected abstract void onPlayerPaused();

    protected abstract void onPlayerResumed();

    protected abstract void onBufferingStart();

    protected abstract void onBufferingEnd();

    protected abstract void onPlayerCompleted();

    protected abstract void onPlayerError();

    protected abstract void onPlayerStopped();

    protected abstract void onPlayerReleased();

    protected abstract void onShowController();

    protected abstract void onHideController();

    protected abstract void onProgressChanged(int progress);
}
