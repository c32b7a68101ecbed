// Stand-in for the hq player's VideoPlayer (not served): plays a URL through Android's own MediaPlayer.
package i.a.a.c;

import android.media.MediaPlayer;

import com.dalsaria.hqplayer.constant.HqPlayerType;

import java.io.IOException;

public class VideoPlayer {

    private final MediaPlayer player = new MediaPlayer();
    private final HqPlayerType playerType;
    private boolean prepared;

    public VideoPlayer(HqPlayerType playerType) {
        this.playerType = playerType;
    }

    public void setOnPreparedListener(Runnable listener) {
        player.setOnPreparedListener(mp -> {
            prepared = true;
            listener.run();
        });
    }

    public void setOnCompletionListener(Runnable listener) {
        player.setOnCompletionListener(mp -> listener.run());
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        player.setOnErrorListener(listener);
    }

    public void open(String url) throws IOException {
        prepared = false;
        player.reset();
        player.setDataSource(url);
        player.prepareAsync();
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        if (prepared) {
            player.stop();
        } else {
            // a stop while preparing drops the preparation
            player.reset();
        }
        prepared = false;
    }

    public void release() {
        prepared = false;
        player.release();
    }

    public void seekTo(long position) {
        player.seekTo((int) position);
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public HqPlayerType getPlayerType() {
        return playerType;
    }
}
