/*
 * Plays courses on the detail screens against the SERVER rule, with Robolectric's
 * ShadowMediaPlayer supplying fake media. Every URL a test plays is registered with a duration
 * beforehand, or answered by a provider. Screens are built either by open() or through
 * JumpTransitActivity, whose recorded start decides which detail activity follows. playing() is
 * the shared readiness check: episode tiles are present and the player is in PLAYING_CLEAR. Looper
 * time is advanced with idleFor, so timers such as the lock time and the one-second progress timer
 * fire without real waiting.
 */
package com.dalsaria.education.ui.detail;

import static com.dalsaria.education.ScreenTestSupport.await;
import static com.dalsaria.education.ScreenTestSupport.collect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import com.dalsaria.education.R;
import com.dalsaria.education.ScreenTestSupport;
import com.dalsaria.education.StandInServerRule;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.ui.detail.dalnotra.DalnotraPlayDetailActivity;
import com.dalsaria.education.ui.detail.dialog.DetailLockTimeEndDialog;
import com.dalsaria.education.ui.detail.model.PlayDetailLockTimeEntity;
import com.dalsaria.education.ui.detail.view.episode.EpisodeDetailItemView;
import com.dalsaria.education.ui.pay.JumpVipActivity;
import com.dalsaria.education.ui.thirdplay.dalnotra.DalnotraPlayVideoView;
import com.dalsaria.education.ui.thirdplay.xueersi.XXESVideoView;
import com.dalsaria.education.ui.thirdplay.xueersi.XesVideoPlayerView;
import com.dalsaria.hqplayer.constant.HqPlayerState;
import com.renvenia.provider.dal.net.http.entity.play.XESPlayerConfig;
import com.renvenia.provider.json.GsonHolder;

import cn.evvidor.dalnotra.sdk.DalnotraPlayer;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PlayDetailTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @BeforeClass
    public static void playControl() {
        // Gives the server a play-control key once, before any test of the class runs.
        SERVER.playControl("pc-key");
    }

    @Test
    public void aCourseFromARowShowsItsEpisodesAndPlaysTheChosenOne() {
        // Registers 1011 and 1012 with a 60-second duration; ShadowMediaPlayer rejects a data
        // source that has no registered media info.
        for (String ep : new String[]{"1011", "1012"})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media(ep)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // An empty epNum asks for no particular episode, so the first one, 1011, is expected to
        // play.
        Intent open = new Intent(TV_application.getInstance(), JumpTransitActivity.class).putExtra("aid", "101").putExtra("epNum", "");
        JumpTransitActivity transit = Robolectric.buildActivity(JumpTransitActivity.class, open).setup().get();
        // The transit screen starts the detail screen only after a load, so the test peeks until
        // that start appears and then takes it.
        await(() -> shadowOf(transit).peekNextStartedActivity() != null);
        Intent detail = shadowOf(transit).getNextStartedActivity();
        PlayDetailActivity activity = Robolectric.buildActivity(PlayDetailActivity.class, detail).setup().get();
        List<EpisodeDetailItemView> episodes = new ArrayList<>();
        await(() -> playing(activity, episodes));
        XXESVideoView video = activity.findViewById(R.id.video_view);
        assertEquals(3, episodes.size());
        assertEquals(media("1011"), video.getVideoUrl());
        // Waiting until 3000 ms proves the position actually advances, not merely that playback
        // began.
        await(() -> video.getCurrentPosition() >= 3000);
        assertTrue(video.getPlayer().isPlaying());
        assertTrue(video.getCurrentPosition() >= 3000);

        // Clicking the second tile should switch the player to 1012 and bring it back to
        // PLAYING_CLEAR.
        episodes.get(1).performClick();
        await(() -> media("1012").equals(video.getVideoUrl()) && video.getPlayerState() == HqPlayerState.PLAYER_STATE_PLAYING_CLEAR);

        assertEquals(media("1012"), video.getVideoUrl());
        assertEquals(HqPlayerState.PLAYER_STATE_PLAYING_CLEAR, video.getPlayerState());
    }

    @Test
    public void movingDownToTheEpisodesOfAShortDetailKeepsTheVideoPlaying() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media("1011")), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // the course's detail holds three rows: the player's header, the episodes and the recommendations
        PlayDetailActivity activity = open("101");
        List<EpisodeDetailItemView> episodes = new ArrayList<>();
        await(() -> playing(activity, episodes));
        // Moves focus from the player header down into the episode row. A second of looper time
        // then lets any focus-driven scroll or pause run before the player is checked.
        episodes.get(0).requestFocus();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        XXESVideoView video = activity.findViewById(R.id.video_view);
        assertTrue(video.getPlayer().isPlaying());
        assertEquals(HqPlayerState.PLAYER_STATE_PLAYING_CLEAR, video.getPlayerState());
    }

    @Test
    public void aTenMinuteLockTimeEndsInTheEndDialogAfterTenMinutesOfPlay() {
        // 20 minutes of media, so the video cannot end by itself before the 10-minute lock fires.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media("1011")), new ShadowMediaPlayer.MediaInfo(20 * 60000, 0));
        // as the lock dialog keeps the chosen time
        TV_application.getInstance().setLockTime(new PlayDetailLockTimeEntity("1", "10分钟", 10 * 60000L));
        PlayDetailActivity activity = open("101");
        await(() -> playing(activity, new ArrayList<>()));
        XXESVideoView video = activity.findViewById(R.id.video_view);

        // After nine minutes playback continues and no end dialog exists. One more minute reaches
        // the 10 * 60000 ms lock, which should show DetailLockTimeEndDialog and pause the player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertTrue(video.getPlayer().isPlaying());
        assertFalse(ShadowDialog.getLatestDialog() instanceof DetailLockTimeEndDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        await(() -> ShadowDialog.getLatestDialog() instanceof DetailLockTimeEndDialog);

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(video.getPlayer().isPlaying());
        assertEquals(HqPlayerState.PLAYER_STATE_PAUSED, video.getPlayerState());
    }

    @Test
    public void reopeningACourseWithARecordShowsItsEpisodesAndResumesTheRecordedEpisodeAndPosition() {
        for (String ep : new String[]{"1011", "1012"})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media(ep)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Plays course 101 once, to leave a record for the reopening below.
        PlayDetailActivity first = open("101");
        List<EpisodeDetailItemView> episodes = new ArrayList<>();
        await(() -> playing(first, episodes));
        episodes.get(1).performClick();
        XXESVideoView played = first.findViewById(R.id.video_view);
        // 20 seconds into 1012 gives a position far from 0, so resuming at the start would miss
        // the 3000 ms tolerance.
        await(() -> media("1012").equals(played.getVideoUrl()) && played.getCurrentPosition() >= 20000);
        played.pause();
        // the record takes the position from the progress bar, which follows the video on a one-second timer of real time
        ScreenTestSupport.idle(1500);
        // at is the paused position the stored record and the resumed position are compared
        // against.
        long at = played.getCurrentPosition();
        // Leaving the screen is what sends the play record.
        first.onBackPressed();
        // Two seconds of looper time let the leave and stop callbacks run on the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the stop's record goes out on the app's network thread: the course reopens once the server holds it
        await(() -> Math.abs(recordedPosition("101") - at) < 3000);

        // Same course, same empty epNum: only the record can make this screen pick 1012 and a
        // position near at.
        PlayDetailActivity again = open("101");
        await(() -> playing(again, episodes));
        XXESVideoView video = again.findViewById(R.id.video_view);

        assertEquals(3, episodes.size());
        assertEquals(media("1012"), video.getVideoUrl());
        // The message shows the actual position and at whenever the 3000 ms tolerance is missed.
        assertTrue(video.getCurrentPosition() + " after " + at, Math.abs(video.getCurrentPosition() - at) < 3000);
    }

    private static long recordedPosition(String aid) {
        // Reads the course's lastPlay JSON through the play API, blocking until the first result
        // arrives.
        String lastPlay = TV_application.getInstance().component.getPlayApi().getPlayOtherInfo(aid).blockingFirst().getLastPlay();
        // Parses lastPlay with the play-detail Gson into XESPlayerConfig and returns its start
        // time, which the caller compares with player positions.
        return GsonHolder.getPlayDetailGson().fromJson(lastPlay, XESPlayerConfig.class).getPlayStartTime();
    }

    @Test
    public void fullScreenFillsTheScreenAndBackReturnsTheVideoToTheDetail() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media("1011")), new ShadowMediaPlayer.MediaInfo(60000, 0));
        PlayDetailActivity activity = open("101");
        await(() -> playing(activity, new ArrayList<>()));
        List<XesVideoPlayerView> players = new ArrayList<>();
        // collect gathers every XesVideoPlayerView below the decor view; the first one is the
        // player whose size is checked.
        collect(activity.getWindow().getDecorView(), XesVideoPlayerView.class, players);
        View player = players.get(0);
        View screen = activity.findViewById(android.R.id.content);
        // Width of the player inside the detail layout, kept to compare with after leaving full
        // screen.
        int width = player.getWidth();

        activity.findViewById(R.id.play_detail_header_fullscreen).performClick();
        // idle() runs the posted layout change before the sizes are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getWidth(), player.getWidth());
        assertEquals(screen.getHeight(), player.getHeight());

        // In full screen, back only leaves full screen: the activity stays open and the player
        // returns to its narrower detail width.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(width, player.getWidth());
        assertTrue(width < screen.getWidth());
    }

    @Test
    public void aVipEpisodeForAUserWithoutVipOpensTheVipPurchaseInsteadOfPlaying() {
        for (String ep : new String[]{"1031", "1032"})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media(ep)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Signs in a user whose account lacks VIP, so course 103's VIP episode is refused.
        ScreenTestSupport.signIn(SERVER, "小红");
        PlayDetailActivity activity = open("103");
        List<EpisodeDetailItemView> episodes = new ArrayList<>();
        await(() -> playing(activity, episodes));

        // Clicking the VIP episode should start JumpVipActivity, carrying the course's categoryId
        // 1, instead of playing it.
        episodes.get(1).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(JumpVipActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("categoryId"));
        // The cover stays visible over the video because the VIP episode never starts playing.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_cover).getVisibility());
    }

    @Test
    public void aPartnerCourseFromARowOpensThePartnerDetailWithItsEpisodesAndPlayer() {
        // the user has accepted the agreement: the app may read the device's MAC, which the partner SDK sends
        TV_application.getInstance().startDelayedInit();
        // Course 111 goes through the transit screen like any row item; its start decides the
        // partner detail screen.
        Intent open = new Intent(TV_application.getInstance(), JumpTransitActivity.class).putExtra("aid", "111").putExtra("epNum", "");
        JumpTransitActivity transit = Robolectric.buildActivity(JumpTransitActivity.class, open).setup().get();
        await(() -> shadowOf(transit).peekNextStartedActivity() != null);
        Intent detail = shadowOf(transit).getNextStartedActivity();
        assertEquals(DalnotraPlayDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Only create() runs here, so the layout listener below is in place before visible()
        // triggers the first layout pass.
        ActivityController<DalnotraPlayDetailActivity> controller = Robolectric.buildActivity(DalnotraPlayDetailActivity.class, detail).create();
        DalnotraPlayDetailActivity activity = controller.get();
        // as the platform does at the layout pass that puts the partner player on screen: its surface is created
        List<DalnotraPlayer> surfaced = new ArrayList<>();
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            DalnotraPlayer shown = activity.findViewById(R.id.view_dalnotra_play_video_view_video_view);
            // surfaced.add runs only for a player not handled yet, so surfaceCreated reaches each
            // player's callbacks once, even though the listener fires on every layout.
            if (shown != null && !surfaced.contains(shown) && surfaced.add(shown))
                for (SurfaceHolder.Callback callback : shadowOf(shown).getFakeSurfaceHolder().getCallbacks()) callback.surfaceCreated(shown.getHolder());
        });
        // A provider answers every data source with 60 seconds, so the partner player's URLs need
        // no registration one by one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The remaining lifecycle steps run only after the listener and the provider are set up.
        controller.start().postCreate(null).resume().visible();
        List<EpisodeDetailItemView> episodes = new ArrayList<>();
        List<DalnotraPlayVideoView> players = new ArrayList<>();
        await(() -> {
            // Both lists are cleared on every poll, so a retried check does not count the same
            // views twice.
            episodes.clear();
            players.clear();
            collect(activity.getWindow().getDecorView(), EpisodeDetailItemView.class, episodes);
            collect(activity.getWindow().getDecorView(), DalnotraPlayVideoView.class, players);
            return !episodes.isEmpty() && !players.isEmpty();
        });
        assertEquals(2, episodes.size());
        assertEquals(1, players.size());

        // the chosen episode plays from the partner's servers (here the stand-in) and its position advances
        episodes.get(1).performClick();
        // Looked up after the click, by the same id the layout listener used to find the partner
        // player.
        DalnotraPlayer player = activity.findViewById(R.id.view_dalnotra_play_video_view_video_view);
        await(() -> player.getCurrentPosition() >= 3000);
        assertEquals(3, player.getPlayState());
        assertTrue(player.getCurrentPosition() >= 3000);
    }

    private static PlayDetailActivity open(String aid) {
        // An empty epNum leaves the choice of episode to the screen or to a stored record.
        Intent open = new Intent(TV_application.getInstance(), PlayDetailActivity.class).putExtra("aid", aid).putExtra("epNum", "");
        return Robolectric.buildActivity(PlayDetailActivity.class, open).setup().get();
    }

    /** The episode tiles are shown and the player plays. */
    private static boolean playing(PlayDetailActivity activity, List<EpisodeDetailItemView> episodes) {
        // Clearing first keeps repeated polls from adding the same tiles again; callers read the
        // filled list once the wait succeeds.
        episodes.clear();
        collect(activity.getWindow().getDecorView(), EpisodeDetailItemView.class, episodes);
        XXESVideoView player = activity.findViewById(R.id.video_view);
        // player is null until the layout holding video_view exists, hence the null check before
        // reading its state.
        return !episodes.isEmpty() && player != null && player.getPlayerState() == HqPlayerState.PLAYER_STATE_PLAYING_CLEAR;
    }

    private static String media(String episode) {
        // Builds each episode URL from the server's base URL, the same string the registrations
        // above use for it.
        return SERVER.server().baseUrl() + "media/" + episode + ".mp4";
    }
}
