/*
 * Presents a play detail feed at two levels: the feed's items as portions that each hold episodes,
 * and one flat episode list built from those portions. Each list is built on first access and
 * cached in a field. While building, the feed's kindId and mediaDetailId are written onto its
 * items, and each portion's values are written onto its episodes. Call getStageVMS before
 * refreshEpisodeInfo or setVideoPlaying, because both walk the flat episode list that getStageVMS
 * builds.
 */
package com.dalsaria.education.ui.detail.vm;

import android.support.annotation.NonNull;

import com.dalsaria.education.ui.detail.view.episode.vm.EpisodeDetailEntityVM;
import com.dalsaria.education.ui.detail.view.episode.vm.EpisodePortionEntityVM;
import com.dalsaria.xfunc.functions.Func1;
import com.renvenia.provider.bll.vm.VM;
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailFeed;
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailFeedItem;
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailItemType;
import com.renvenia.provider.dal.net.http.entity.play.XESPlayerConfig;
import com.renvenia.provider.dal.net.http.entity.video.detail.EpisodeDetailEntity;
import com.renvenia.provider.dal.net.http.entity.video.detail.EpisodePortionEntity;
import com.renvenia.provider.dal.util.TextUtils2;

import java.util.ArrayList;
import java.util.List;

public class PlayDetailFeedVM extends VM<PlayDetailFeed> {

    /**
     * Raw list filled once by getItemList. Later calls return this same list whatever class they
     * pass.
     */
    private List itemList;

    /**
     * Cached result of getItemVMList, shared by getPortionVMS and getStageVMS. Both read the same
     * converted list, however their calls are ordered.
     */
    private List itemVMList;

    /**
     * Flat episode list. It is null until getStageVMS runs xList, which assigns this field
     * directly as well as returning it.
     */
    private List<EpisodeDetailEntityVM> episodeItemVMS;

    private List<EpisodePortionEntityVM> portionVMS;

    /**
     * Flattens portions into episodes in portion order, copying each portion's kindId and
     * mediaDetailId onto its episodes. For example, portions holding 3 and 2 episodes give 5
     * entries: the first portion's 3, then the second's 2.
     */
    private Func1<List<EpisodePortionEntityVM>, List<EpisodeDetailEntityVM>> xList = portionVMS -> {
        //转化为一级列表
        episodeItemVMS = new ArrayList<>();
        for (EpisodePortionEntityVM episodePortionEntityVM : portionVMS) {
            EpisodePortionEntity model1 = episodePortionEntityVM.getModel();
            for (EpisodeDetailEntity episodeDetailEntity : model1.getEpisodeDetails()) {
                episodeDetailEntity.setKindId(model1.getKindId());
                episodeDetailEntity.setMediaDetailId(model1.getMediaDetailId());
                episodeItemVMS.add(new EpisodeDetailEntityVM(episodeDetailEntity));
            }
        }
        return episodeItemVMS;
    };

    public PlayDetailFeedVM(@NonNull PlayDetailFeed model) {
        super(model);
    }

    /**
     * The first call stamps the feed's kindId and mediaDetailId onto every item, mutating the
     * models, and keeps only items that cast to tClass. A failed cast is swallowed, so that item
     * is dropped. A null item list gives an empty list.
     */
    public <T> List<T> getItemList(Class<T> tClass) {
        if (itemList == null) {
            List<PlayDetailFeedItem> itemTypeList = getModel().getItems();
            this.itemList = new ArrayList<T>();
            if (itemTypeList != null) {
                for (PlayDetailFeedItem homeFeedItem : itemTypeList) {
                    homeFeedItem.setKindId(getModel().getKindId());
                    homeFeedItem.setMediaDetailId(getModel().getMediaDetailId());
                    try {
                        this.itemList.add(tClass.cast(homeFeedItem));
                    } catch (Throwable e) {
                    }
                }
            }
        }
        return itemList;
    }

    /**
     * Works like getItemList, but also converts each item. An item is dropped when either the cast
     * or convert throws. The list is cached after the first call, so a later call with a different
     * class or converter returns the first result.
     */
    public <T, V> List<V> getItemVMList(Class<T> tClass, @NonNull Func1<T, V> convert) {
        if (itemVMList == null) {
            List<PlayDetailFeedItem> itemTypeList = getModel().getItems();
            this.itemVMList = new ArrayList<>();
            if (itemTypeList != null) {
                for (PlayDetailFeedItem homeFeedItem : itemTypeList) {
                    homeFeedItem.setKindId(getModel().getKindId());
                    homeFeedItem.setMediaDetailId(getModel().getMediaDetailId());
                    try {
                        this.itemVMList.add(convert.call(tClass.cast(homeFeedItem)));
                    } catch (Throwable e) {
                    }
                }
            }
        }
        return itemVMList;
    }

    //获取剧集单元
    public List<EpisodePortionEntityVM> getPortionVMS() {
        if (portionVMS == null) {
            portionVMS = getItemVMList(EpisodePortionEntity.class, EpisodePortionEntityVM::new);
        }
        return portionVMS;
    }

    //获取剧集列表
    public List<EpisodeDetailEntityVM> getStageVMS() {
        if (episodeItemVMS == null) {
            // Reads through getItemVMList, so this resolves to the same cached portion list that
            // getPortionVMS returns.
            portionVMS = getItemVMList(EpisodePortionEntity.class, EpisodePortionEntityVM::new);
            episodeItemVMS = xList.call(portionVMS);
        }
        return episodeItemVMS;
    }

    @Override
    public int getViewType() {
        return getModel().getType(PlayDetailItemType.UNKNOWN.getCode());
    }

    /**
     * Copies state, both play URLs and the episode id from the first episode whose config stage
     * equals config's stage into the passed config. Episodes without a config are skipped. If no
     * episode matches, config is left unchanged.
     */
    public void refreshEpisodeInfo(XESPlayerConfig config) {
        if (config == null) {
            return;
        }
        for (EpisodeDetailEntityVM episodeDetailEntityVM : episodeItemVMS) {
            XESPlayerConfig xesPlayerConfig = episodeDetailEntityVM.getModel().getPlayerConfig();
            if (xesPlayerConfig == null) {
                continue;
            }
            if (TextUtils2.equal(xesPlayerConfig.getStage(), config.getStage())) {
                //存在，刷新信息回去
                config.setState(episodeDetailEntityVM.getModel().getPlayerConfig().getState());
                config.setPlayUrl720(xesPlayerConfig.getPlayUrl720());
                config.setPlayUrl1080(xesPlayerConfig.getPlayUrl1080());
                config.setEpisodeId(xesPlayerConfig.getEpisodeId());
                break;
            }
        }
    }

    //刷新播放状态，返回该剧集之前是否已在播放
    public boolean setVideoPlaying(String stage) {
        // Every episode whose stage matches is marked playing, so duplicate stages all become
        // true. The result is true when any matching episode was already playing. For example, if
        // episode "s2" is playing and "s2" is passed, the result is true.
        boolean isExist = false;
        for (EpisodeDetailEntityVM episodeDetailEntityVM : episodeItemVMS) {
            // An empty stage matches nothing, which clears every episode. An episode with no
            // player config matches nothing and is cleared.
            if (TextUtils2.isNotEmpty(stage) && episodeDetailEntityVM.getModel().getPlayerConfig() != null
                    && TextUtils2.equal(episodeDetailEntityVM.getModel().getPlayerConfig().getStage(), stage)) {
                if (episodeDetailEntityVM.isPlaying()) {
                    isExist = true;
                }
                episodeDetailEntityVM.setPlaying(true);
            } else {
                episodeDetailEntityVM.setPlaying(false);
            }
        }
        return isExist;
    }
}
