/*
 * Ad model that pairs the AdInfo passed to AdModel with the ordered AppAdInfo list built by
 * RecommendLoader; RecommendAdView shares that list reference and may reorder or clear it.
 */
package com.dalsaria.euthenia.ui.style.exitad;

import android.support.annotation.NonNull;

import com.dalsaria.euthenia.provider.data.remote.response.AdInfo;
import com.dalsaria.euthenia.provider.bll.model.AdModel;

import java.util.List;

public class RecommendData extends AdModel<AdInfo> {

    private List<AppAdInfo> recommendList;
    public RecommendData(@NonNull AdInfo adInfo) {
        super(adInfo);

    }

    public void setRecommendList(List<AppAdInfo> recommendList) {
        this.recommendList = recommendList;
    }

    public List<AppAdInfo> getRecommendList() {
        return recommendList;
    }
}
