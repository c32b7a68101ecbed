/*
 * Ad provider whose model is a TextAdModel carrying the text "Ad placement id: " followed by the
 * AdInfo's placement id. Each loaded model is passed to onAdLoaded, which is empty here and meant
 * for subclasses to override.
 */
package com.dalsaria.euthenia.ui.text;

import com.dalsaria.euthenia.provider.bll.loader.base.BaseAdProvider;
import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.provider.data.entity.ad.AdInfo;
import com.dalsaria.euthenia.provider.data.remote.config.AdConfig;

public class TextAd extends BaseAdProvider{


    public TextAd(AdConfig builder){
        super(builder);
    }

    @Override protected AdModel createAdModel(AdInfo adInfo) throws Throwable {
        return createAd(adInfo);
    }

    /**
     * Subclasses may override this to build a model with different text; its return type keeps the
     * later cast in onAdModelLoaded valid.
     */
    protected TextAdModel createAd(AdInfo adInfo) throws Throwable{
        TextAdModel model = new TextAdModel(adInfo);
        model.setText("Ad placement id: " + adInfo.getPlacementId());
        return model;
    }

    @Override public void onAdModelLoaded(AdModel model) {
        // The cast holds only for models built by createAdModel here; any other AdModel type
        // throws ClassCastException.
        onAdLoaded((TextAdModel) model);
    }

    /**
     * 文本广告加载成功后回调.
     *
     * @param textAdModel 广告加载成功后的数据对象.
     */
    public void onAdLoaded(TextAdModel textAdModel) {
    }
}
