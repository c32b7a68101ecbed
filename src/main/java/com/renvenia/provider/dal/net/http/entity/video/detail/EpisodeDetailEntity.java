/*
 * Holds one episode entry read from JSON by Gson. It extends PlayDetailFeedItem, so it can sit in
 * the same lists as other feed items. Three fields take JSON keys that differ from their names,
 * and the rest bind by field name. Every accessor only reads or writes its field, with no checks.
 */
package com.renvenia.provider.dal.net.http.entity.video.detail;

import com.renvenia.provider.dal.net.http.entity.play.PlayDetailFeedItem;
import com.renvenia.provider.dal.net.http.entity.play.XESPlayerConfig;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EpisodeDetailEntity extends PlayDetailFeedItem implements Serializable {

        private String aid;
        /**
         * Gson fills this from the JSON key title, not description, so the key must stay title
         * even if the field is renamed.
         */
        @SerializedName("title")
        private String description;
        /**
         * Read from the key jumpConfig; it stays null when the reply has no such key.
         */
        @SerializedName("jumpConfig")
        private XESPlayerConfig playerConfig;
        private String duration;
        /**
         * Stays 0 when player_percentage is missing, because Gson leaves absent primitive fields
         * at their Java default.
         */
        @SerializedName("player_percentage")
        private int playerPercentage;

        private String paperId;

        /**
         * Null rather than empty when the JSON has no questionIds. The getter hands back this same
         * list, so changes made through it show in the entity.
         */
        private List<Integer> questionIds;

        private boolean hasTest;
        public EpisodeDetailEntity() {
        }

        public String getAid() {
                return aid;
        }

        public String getDescription() {
                return description;
        }

        public String getDuration() {
                return duration;
        }

        public XESPlayerConfig getPlayerConfig() {
                return playerConfig;
        }

        public int getPlayerPercentage() {
                return playerPercentage;
        }

        public void setAid (String aid) {
                this.aid = aid;
        }

        public void setDescription (String description) {
                this.description = description;
        }

        public void setDuration(String duration) {
                this.duration = duration;
        }

        public void setPlayerConfig(XESPlayerConfig playerConfig) {
                this.playerConfig = playerConfig;
        }

        public void setPlayerPercentage(int playerPercentage) {
                this.playerPercentage = playerPercentage;
        }

        @Override
        public String toString() {
                // Prints only aid, description and playerConfig, so duration, percentage, paperId,
                // questionIds and hasTest never appear in the output.
                return "EpisodeDetailEntity{" +
                    "aid='" + aid + '\'' +
                    ", description='" + description + '\'' +
                    ", playerConfig=" + playerConfig +
                    '}';
        }

        public String getPaperId() {
            return paperId;
        }

        public void setPaperId(String paperId) {
            this.paperId = paperId;
        }

        public List<Integer> getQuestionIds() {
            return questionIds;
        }

        public void setQuestionIds(List<Integer> questionIds) {
            this.questionIds = questionIds;
        }

        public boolean isHasTest() {
            return hasTest;
        }

        public void setHasTest(boolean hasTest) {
            this.hasTest = hasTest;
        }
}
