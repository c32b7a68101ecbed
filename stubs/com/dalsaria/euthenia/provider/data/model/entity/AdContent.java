// Stand-in for the ad SDK's missing provider layer: the content of one ad.
package com.dalsaria.euthenia.provider.data.model.entity;

public class AdContent {
    public int id;
    public String url;

    @Override
    public String toString() {
        return "AdContent{id=" + id + ", url=" + url + "}";
    }
}
