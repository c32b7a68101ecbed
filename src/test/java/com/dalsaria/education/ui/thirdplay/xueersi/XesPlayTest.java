/*
 * Plays one episode through XXESVideoView without real media. The server's play-control service is
 * set up with a key, Robolectric's media player is told the episode file lasts 60000 ms, and the
 * view is asked to load episode 1011. The video-info listener starts playback with the 1080 stream
 * it receives; the position listener records positions until three are seen. The stream URL,
 * playing state, growing position and duration are then checked. Events gives empty bodies for
 * every player callback, so the test overrides only the one it needs.
 */
package com.dalsaria.education.ui.thirdplay.xueersi;

import static com.dalsaria.education.ScreenTestSupport.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalsaria.education.StandInServerRule;
import com.dalsaria.education.ui.thirdplay.xueersi.entity.XESVideoInfoEntity;
import com.dalsaria.hqplayer.constant.HqPlayerState;
import com.renvenia.provider.dal.net.http.entity.play.XESPlayerConfig;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ui.player.core.listener.VideoPlayerListener;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class XesPlayTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void anEpisodeFromThePlayControlServicePlaysAndReportsItsProgress() {
        SERVER.playControl("pc-key");
        String media = SERVER.server().baseUrl() + "media/1011.mp4";
        // Without this entry the shadow media player does not know the URL; 60000 is the duration
        // getDuration must report, and 0 is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media), new ShadowMediaPlayer.MediaInfo(60000, 0));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XXESVideoView video = new XXESVideoView(activity);
        activity.setContentView(video);
        List<String> streams = new ArrayList<>();
        video.setOnXXESVideoViewListener(new XXESVideoView.VideoInfoListener() {
            @Override
            public void onRequestVideoInfo(XESVideoInfoEntity info) {
                streams.add(info.getXes1080());
                // The same URL is passed as both arguments to startPlayback.
                video.startPlayback(info.getXes1080(), info.getXes1080());
            }

            @Override
            public void onRequestVideoInfoError() {
                // Recorded so a failed request shows in streams.
                streams.add("error");
            }
        });
        List<Integer> positions = new ArrayList<>();
        video.setHqVideoViewListener(new Events() {
            @Override
            public void onVideoPositionChanged() {
                positions.add(video.getCurrentPosition());
            }
        });
        XESPlayerConfig episode = new XESPlayerConfig();
        episode.setEpisodeId("1011");

        video.loadPlayerConfig(episode);
        // Three positions let the first and third be compared; reports close together may repeat a
        // position, so only growth from first to third is asserted.
        await(() -> positions.size() >= 3);

        assertEquals(media, streams.get(0));
        assertEquals(HqPlayerState.PLAYER_STATE_PLAYING_CLEAR, video.getPlayerState());
        assertTrue(positions.get(2) > positions.get(0));
        // The duration comes from the media info registered above.
        assertEquals(60000, video.getDuration());
    }


    /**
     * Empty bodies for every VideoPlayerListener callback, so a subclass overrides only the one it
     * watches.
     */
    private static class Events implements VideoPlayerListener {
        public void onVideoPrepared() {
        }

        public void onVideoPlaying() {
        }

        public void onVideoPaused() {
        }

        public void onVideoStopped() {
        }

        public void onVideoCompleted() {
        }

        public void onPlayerError(Throwable throwable) {
        }

        public void onVideoPositionChanged() {
        }

        public void onPlayCompleted() {
        }
    }
}
