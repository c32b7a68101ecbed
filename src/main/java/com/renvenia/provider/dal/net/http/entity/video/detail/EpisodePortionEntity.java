/*
 * Groups a named run of episodes, where the JSON array under items becomes a list of
 * EpisodeDetailEntity objects.
 */
package com.renvenia.provider.dal.net.http.entity.video.detail;

import com.renvenia.provider.dal.net.http.entity.play.PlayDetailFeedItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EpisodePortionEntity extends PlayDetailFeedItem {

        private String name;
        /**
         * Each element of the items array is built as an EpisodeDetailEntity; the list is null
         * when the key is absent.
         */
        @SerializedName("items")
        private List<EpisodeDetailEntity> episodeDetails;

        public EpisodePortionEntity() {
        }

        public List<EpisodeDetailEntity> getEpisodeDetails() {
                return episodeDetails;
        }

        public String getName() {
                return name;
        }

        public void setEpisodeDetails(List<EpisodeDetailEntity> episodeDetails) {
                this.episodeDetails = episodeDetails;
        }

        public void setName(String name) {
                this.name = name;
        }

        @Override
        public String toString() {
                // Includes the whole list, so each episode's own toString is called in turn.
                return "EpisodePortionEntity{" +
                    "name='" + name + '\'' +
                    ", episodeDetails=" + episodeDetails +
                    '}';
        }
}
