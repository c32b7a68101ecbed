/*
 * Holds two shared Gson objects, created once when the class loads. getGson and getInstance both
 * return the default one. The other has an adapter registered for play detail feeds.
 */
package com.renvenia.provider.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renvenia.provider.dal.assist.trickfeed.PlayDetailDeserializer;
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailFeed;

/**
 * The shared Gson instances: the plain one, and the one that also reads play detail feeds.
 */
public final class GsonHolder {

    private static final Gson gson = new Gson();

    /**
     * Only PlayDetailFeed goes through PlayDetailDeserializer; every other type parses the same
     * way as with the plain instance.
     */
    private static final Gson playDetailGson = new GsonBuilder()
            .registerTypeAdapter(PlayDetailFeed.class, new PlayDetailDeserializer())
            .create();

    public static Gson getGson() {
        return gson;
    }

    public static Gson getInstance() {
        return gson;
    }

    public static Gson getPlayDetailGson() {
        return playDetailGson;
    }
}
