/*
 * Lists episodes and keeps track of which single episode is marked as playing. Each row is an
 * EpisodeDetailItemView that reports clicks back to this adapter, and a click first moves the
 * playing mark to that row. If the clicked episode was already playing, the host focuses its
 * player or goes full screen. Otherwise the adapter copies the episode's test fields into its
 * player config and has the host start it. The host is found through the view's context, and only
 * PlayDetailActivity and DalnotraPlayDetailActivity are acted on. When fromEpisodeSelector is
 * true, the focus and full-screen step is skipped, and a new playback is also posted as an
 * EpisodeSelectEvent.
 */
package com.dalsaria.education.ui.detail.view.episode;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.education.ui.detail.PlayDetailActivity;
import com.dalsaria.education.ui.detail.dalnotra.DalnotraPlayDetailActivity;
import com.dalsaria.education.ui.detail.util.ContextUtils;
import com.dalsaria.education.ui.detail.view.episode.vm.EpisodeDetailEntityVM;
import com.dalsaria.education.ui.thirdplay.dialog.event.EpisodeSelectEvent;
import com.renvenia.provider.dal.net.http.entity.video.detail.EpisodeDetailEntity;
import com.renvenia.provider.dal.util.TextUtils2;
import com.renvenia.provider.support.bus.EventBus;

import java.util.List;

public class EpisodeAdapter extends RecyclerView.Adapter implements EpisodeDetailItemView.OnEpisodeItemClickListener {

    /**
     * Set together with the list; when true, clicks behave as in the episode selector.
     */
    private boolean fromEpisodeSelector;

    private class EpisodeViewHolder extends RecyclerView.ViewHolder {

        EpisodeViewHolder(View itemView) {
            super(itemView);
        }
    }

    private List<EpisodeDetailEntityVM> episodes;

    /**
     * This only swaps the fields, so rows refresh only once the caller notifies the adapter.
     */
    public void setEpisodes(List<EpisodeDetailEntityVM> episodes, boolean fromEpisodeSelector) {
        this.episodes = episodes;
        this.fromEpisodeSelector = fromEpisodeSelector;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return episodes == null ? 0 : episodes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry is skipped, and its recycled view is hidden so its old content is not shown.
        if (episodes.get(position) == null) {
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        // Visibility is restored because this recycled view may have been hidden for a null entry
        // before.
        holder.itemView.setVisibility(View.VISIBLE);

        EpisodeDetailEntityVM entity = episodes.get(position);
        // Binding caches the playing entity and its view so updatePlaying can clear them later,
        // and the last playing row bound wins.
        if (entity.isPlaying()) {
            playingEntity = entity;
            playingHolder = ((EpisodeDetailItemView) holder.itemView);
        }

        ((EpisodeDetailItemView) holder.itemView).setEpisodeEntity(entity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EpisodeDetailItemView episodeDetailItemView = new EpisodeDetailItemView(parent.getContext());
        episodeDetailItemView.setOnDetailEpisodeDetailItemViewListener(this);
        EpisodeViewHolder episodeViewHolder = new EpisodeViewHolder(episodeDetailItemView);
        return episodeViewHolder;
    }

    private EpisodeDetailItemView playingHolder;
    private EpisodeDetailEntityVM playingEntity;

    @Override
    public void onEpisodeClick(EpisodeDetailItemView itemView, EpisodeDetailEntity episodeDetailEntity) {
        Activity realActivity = ContextUtils.getActivity(itemView.getContext());
        // Read before updatePlaying, which marks the clicked entity as playing; read afterwards it
        // would always be true.
        boolean isPlaying = itemView.getEntity().isPlaying();// true 代表点击的是正在播放的剧集  false 播放其他视频
        updatePlaying(itemView);
        if (realActivity instanceof PlayDetailActivity) {
            if (isPlaying) {
                if (!fromEpisodeSelector) {
                    ((PlayDetailActivity) realActivity).focusVideoPlayer();
                }
            } else {
                // The test flag, question ids and paper id are copied into the player config
                // before playback starts with it.
                episodeDetailEntity.getPlayerConfig().setHasTest(episodeDetailEntity.isHasTest());
                episodeDetailEntity.getPlayerConfig().setQuestionIds(episodeDetailEntity.getQuestionIds());
                episodeDetailEntity.getPlayerConfig().setPaperId(episodeDetailEntity.getPaperId());
                ((PlayDetailActivity) realActivity).startPlaying(episodeDetailEntity.getPlayerConfig());
                if (fromEpisodeSelector) {
                    EventBus.getInstance().post(new EpisodeSelectEvent(episodeDetailEntity.getPlayerConfig()));
                }
            }
        }
        // The same flow for the other host type, with setFullScreen and startPlay in place of
        // focusVideoPlayer and startPlaying.
        if (realActivity instanceof DalnotraPlayDetailActivity) {
            if (isPlaying) {
                if (!fromEpisodeSelector) {
                    ((DalnotraPlayDetailActivity) realActivity).setFullScreen();
                }
            } else {
                episodeDetailEntity.getPlayerConfig().setHasTest(episodeDetailEntity.isHasTest());
                episodeDetailEntity.getPlayerConfig().setQuestionIds(episodeDetailEntity.getQuestionIds());
                episodeDetailEntity.getPlayerConfig().setPaperId(episodeDetailEntity.getPaperId());
                ((DalnotraPlayDetailActivity) realActivity).startPlay(episodeDetailEntity.getPlayerConfig());
                if (fromEpisodeSelector) {
                    EventBus.getInstance().post(new EpisodeSelectEvent(episodeDetailEntity.getPlayerConfig()));
                }
            }
        }
    }

    /**
     * Moves the single playing mark to the clicked row. If nothing is cached yet, the first
     * non-null entry flagged as playing is found by a scan. If the clicked row's stage equals the
     * playing one's, nothing changes. Otherwise the old entity and its view are unmarked and the
     * clicked one is marked. Example: stage "2" is playing and stage "5" is clicked, so "2" is
     * unflagged and "5" is flagged.
     */
    private void updatePlaying(EpisodeDetailItemView itemView) {
        if (null == playingEntity && null != episodes) {
            for (EpisodeDetailEntityVM e : episodes) {
                if (e != null && e.isPlaying()) {
                    playingEntity = e;
                    break;
                }
            }
        }
        if (null != playingEntity) {
            // Both player configs must be present and their stages equal to count as the same
            // episode; if either config is null, the mark is switched.
            if (playingEntity.getModel().getPlayerConfig() != null && itemView.getEntity().getModel().getPlayerConfig() != null
                    && TextUtils2.equal(playingEntity.getModel().getPlayerConfig().getStage(),
                    itemView.getEntity().getModel().getPlayerConfig().getStage())) {
                return;
            } else {
                playingEntity.setPlaying(false);
                // The view is null when the playing entity came from the scan rather than from a
                // bind.
                if (null != playingHolder) {
                    playingHolder.setItemViewFlag(false);
                }
            }
        }
        itemView.getEntity().setPlaying(true);
        itemView.setItemViewFlag(true);
        playingEntity = itemView.getEntity();
        playingHolder = itemView;
    }
}
