package com.dalsaria.education.ui.detail;

import static com.dalsaria.education.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.education.R;
import com.dalsaria.education.ScreenTestSupport;
import com.dalsaria.education.StandInServerRule;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.ui.detail.dalnotra.DalnotraPlayDetailActivity;
import com.dalsaria.education.ui.detail.view.episode.EpisodeDetailItemView;
import com.dalsaria.education.ui.pay.JumpVipActivity;
import com.dalsaria.education.ui.thirdplay.dalnotra.DalnotraPlayVideoView;
import com.dalsaria.education.ui.thirdplay.xueersi.XXESVideoView;
import com.dalsaria.hqplayer.constant.HqPlayerState;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PlayDetailTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @BeforeClass
    public static void playControl() {
        try {
            System.load(new File("target/native/libMychTools.so").getAbsolutePath());
        } catch (UnsatisfiedLinkError alreadyLoaded) {
        }
        System.setProperty("playcontrol.key", "pc-key");
        System.setProperty("playcontrol.baseurl", SERVER.server().baseUrl() + "playcontrol?path=");
    }

    @Test
    public void aCourseFromARowShowsItsEpisodesAndPlaysTheChosenOne() {
        for (String ep : new String[]{"1011", "1012"})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media(ep)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent open = new Intent(TV_application.getInstance(), JumpTransitActivity.class).putExtra("aid", "101").putExtra("epNum", "");
        JumpTransitActivity transit = Robolectric.buildActivity(JumpTransitActivity.class, open).setup().get();
        await(() -> shadowOf(transit).peekNextStartedActivity() != null);
        Intent detail = shadowOf(transit).getNextStartedActivity();
        PlayDetailActivity activity = Robolectric.buildActivity(PlayDetailActivity.class, detail).setup().get();
        List<EpisodeDetailItemView> episodes = new ArrayList<>();
        await(() -> playing(activity, episodes));
        XXESVideoView video = activity.findViewById(R.id.video_view);
        assertEquals(3, episodes.size());
        assertEquals(media("1011"), video.getVideoUrl());

        episodes.get(1).performClick();
        await(() -> media("1012").equals(video.getVideoUrl()) && video.getPlayerState() == HqPlayerState.PLAYER_STATE_PLAYING_CLEAR);

        assertEquals(media("1012"), video.getVideoUrl());
        assertEquals(HqPlayerState.PLAYER_STATE_PLAYING_CLEAR, video.getPlayerState());
    }

    @Test
    public void aVipEpisodeForAUserWithoutVipOpensTheVipPurchaseInsteadOfPlaying() {
        for (String ep : new String[]{"1031", "1032"})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media(ep)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ScreenTestSupport.signIn(SERVER, "小红");
        Intent open = new Intent(TV_application.getInstance(), PlayDetailActivity.class).putExtra("aid", "103").putExtra("epNum", "");
        PlayDetailActivity activity = Robolectric.buildActivity(PlayDetailActivity.class, open).setup().get();
        List<EpisodeDetailItemView> episodes = new ArrayList<>();
        await(() -> playing(activity, episodes));

        episodes.get(1).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(JumpVipActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("categoryId"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_cover).getVisibility());
    }

    @Test
    public void aPartnerCourseFromARowOpensThePartnerDetailWithItsEpisodesAndPlayer() {
        Intent open = new Intent(TV_application.getInstance(), JumpTransitActivity.class).putExtra("aid", "111").putExtra("epNum", "");
        JumpTransitActivity transit = Robolectric.buildActivity(JumpTransitActivity.class, open).setup().get();
        await(() -> shadowOf(transit).peekNextStartedActivity() != null);
        Intent detail = shadowOf(transit).getNextStartedActivity();
        assertEquals(DalnotraPlayDetailActivity.class.getName(), detail.getComponent().getClassName());
        DalnotraPlayDetailActivity activity = Robolectric.buildActivity(DalnotraPlayDetailActivity.class, detail).setup().get();
        List<EpisodeDetailItemView> episodes = new ArrayList<>();
        List<DalnotraPlayVideoView> players = new ArrayList<>();
        await(() -> {
            episodes.clear();
            players.clear();
            collect(activity.getWindow().getDecorView(), EpisodeDetailItemView.class, episodes);
            collect(activity.getWindow().getDecorView(), DalnotraPlayVideoView.class, players);
            return !episodes.isEmpty() && !players.isEmpty();
        });
        assertEquals(2, episodes.size());
        assertEquals(1, players.size());
    }

    /** The episode tiles are shown and the player plays. */
    private static boolean playing(PlayDetailActivity activity, List<EpisodeDetailItemView> episodes) {
        episodes.clear();
        collect(activity.getWindow().getDecorView(), EpisodeDetailItemView.class, episodes);
        XXESVideoView player = activity.findViewById(R.id.video_view);
        return !episodes.isEmpty() && player != null && player.getPlayerState() == HqPlayerState.PLAYER_STATE_PLAYING_CLEAR;
    }

    private static String media(String episode) {
        return SERVER.server().baseUrl() + "media/" + episode + ".mp4";
    }

    private static <T> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out);
    }
}
