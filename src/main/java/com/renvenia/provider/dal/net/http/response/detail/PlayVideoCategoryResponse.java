/*
 * Typed reply that adds one nested object whose only value is an int category; getData() is null
 * unless that object was filled.
 */
package com.renvenia.provider.dal.net.http.response.detail;

import com.renvenia.provider.dal.net.http.response.BaseHttpResponse;

/**
 * Envelope whose "data" object gives the category of an album's videos.
 */
public class PlayVideoCategoryResponse extends BaseHttpResponse {

    private PlayVideoCategory data;

    public PlayVideoCategory getData() {
        return data;
    }

    public static class PlayVideoCategory {
        /**
         * category is 0 when it is not set.
         */
        private int category;

        public int getCategory() {
            return category;
        }
    }
}
