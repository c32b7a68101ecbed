/*
 * Turns a play-detail JSON object into a PlayDetailFeed with a typed items list. deserialize binds
 * the feed's own fields with the general Gson from GsonHolder and reads the feed-level type. It
 * then passes each element of "items" to parseItem, which picks an entity class for that type and
 * binds the element with the play-detail Gson. Every item in one feed is parsed as the same class,
 * and items whose type maps to no class are dropped.
 */
package com.renvenia.provider.dal.assist.trickfeed;

import com.renvenia.provider.dal.net.http.entity.play.PlayDetailFeed;
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailFeedItem;
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailItemHead;
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailItemPeople;
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailItemTitle;
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailItemType;
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailRecommend;
import com.renvenia.provider.dal.net.http.entity.video.detail.EpisodePortionEntity;
import com.renvenia.provider.json.GsonHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PlayDetailDeserializer implements JsonDeserializer<PlayDetailFeed> {

    /**
     * Maps an item type to its entity class and binds the element to it; the three recommend types
     * share PlayDetailRecommend. Any type not listed, such as UNKNOWN, leaves item null, which
     * deserialize treats as skip.
     */
    public PlayDetailFeedItem parseItem(JsonElement ele, PlayDetailItemType type) {
        PlayDetailFeedItem item = null;
        switch (type) {
            case TITLE:
                item = GsonHolder.getPlayDetailGson().fromJson(ele, PlayDetailItemTitle.class);
                break;
            case HEADER:
                item = GsonHolder.getPlayDetailGson().fromJson(ele, PlayDetailItemHead.class);
                break;
            case RECOMMEND_FOUR:
            case RECOMMEND_TRIVIA:
            case RECOMMEND_SIX:
                item = GsonHolder.getPlayDetailGson().fromJson(ele, PlayDetailRecommend.class);
                break;
            case EPISODE:
                item = GsonHolder.getPlayDetailGson().fromJson(ele, EpisodePortionEntity.class);
                break;
            case PEOPLE:
                item = GsonHolder.getPlayDetailGson().fromJson(ele, PlayDetailItemPeople.class);
                break;
        }
        return item;
    }

    @Override
    public PlayDetailFeed deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // Whatever items this call binds are replaced below, so only the feed's other fields come
        // from it.
        PlayDetailFeed feed = GsonHolder.getGson().fromJson(json, typeOfT);

        // The feed-level type, with UNKNOWN's ordinal as fallback, decides the class of every item
        // in the array.
        int type = feed.getType(PlayDetailItemType.UNKNOWN.ordinal());

        // A missing or null "items" key leaves items null, so the list below stays empty.
        JsonElement itemsEl = json.getAsJsonObject().get("items");

        // getAsJsonArray throws when "items" holds a non-array value, so only a missing or null
        // key is tolerated.
        JsonArray items = (itemsEl != null && !itemsEl.isJsonNull()) ? itemsEl.getAsJsonArray() : null;

        List<PlayDetailFeedItem> playDetailFeedItems = new ArrayList<>();

        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                PlayDetailFeedItem item = parseItem(items.get(i), PlayDetailItemType.convert(type));
                if (item != null) {
                    playDetailFeedItems.add(item);
                }
            }
        }

        // The feed always gets a non-null list, empty when items were absent or none parsed.
        feed.setItems(playDetailFeedItems);

        return feed;
    }
}
