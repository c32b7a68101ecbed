package com.renvenia.provider.dal.net.http.response.detail;

import com.renvenia.provider.dal.net.http.response.BaseHttpResponse;

import java.util.List;

/**
 * Envelope whose "data" list holds the VIP offers shown for an album.
 */
public class PlayVipGuideResponse extends BaseHttpResponse {

    private List<VipItemData> data;

    public List<VipItemData> getData() {
        return data;
    }

    public static class VipItemData {
        private String id;
        private String name;
        private String price;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
