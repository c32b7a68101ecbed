/*
 * Turns an AdInfo response into RecommendData. Each recommended app gets the bitmap at its image
 * URL as its icon and an install check. The resulting list puts apps not yet installed first, with
 * each group kept in response order. releaseData empties that list when the model is released.
 */
package com.dalsaria.euthenia.ui.style.exitad;

import android.graphics.Bitmap;
import android.util.Log;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.data.local.config.AdConfig;
import com.dalsaria.euthenia.provider.data.remote.response.AdInfo;
import com.dalsaria.euthenia.provider.bll.exception.AdException;
import com.dalsaria.euthenia.provider.bll.loader.base.BaseAdProvider;
import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.util.PackageUtil;
import com.dalsaria.euthenia.util.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecommendLoader extends BaseAdProvider {


    public RecommendLoader(AdConfig adConfig) {
        super(adConfig);
    }


    @Override
    protected void releaseData(AdModel adModels) {
        clearList((RecommendData) adModels);
    }

    protected void clearList(RecommendData data) {
        // The list may already be empty, since RecommendAdView.releaseRecommendList clears the
        // same list object.
        data.getRecommendList().clear();
    }




    @Override
    protected AdModel createRecommend(AdInfo adInfo) throws Throwable {
        return buildRecommendData(adInfo);

    }

    protected RecommendData buildRecommendData(AdInfo adInfo) throws Throwable {
        // A null response yields null instead of a model.
        if (adInfo !=null) {
            RecommendData adData = new RecommendData(adInfo);
            List<AppAdInfo> recommendAppList = adInfo.getContent().getRecommendApps();
            List<AppAdInfo> notInstallAppList = new ArrayList<>();
            for(int i=0;i<recommendAppList.size();i++){
                AppAdInfo appInfo = recommendAppList.get(i);
                Log.d("当前数据",appInfo.getPackageName());
                // A null result leaves the app's icon unchanged.
                Bitmap img = ImageLoader.getInstance().loadBitmap(appInfo.getImageUrl(), DalsariaAdManager.getInstance().getApplicationContext(),
                        new ImageLoader.ImageLoadCallback() {

                            @Override
                            public void onTimeout() {
                                // A timeout is raised as AdException from this callback instead of
                                // leaving the app without an image.
                                throw new AdException("download image over time and skip ad!!!");
                            }
                        });
                if (img !=null){
                    appInfo.setIcon(img);
                }
                boolean isInstall = PackageUtil.isAppInstalled(DalsariaAdManager.getInstance().getApplicationContext(),appInfo.getPackageName());
                if(!isInstall){
                    notInstallAppList.add(appInfo);
                }
            }
            // installed apps are placed after the ones not installed yet
            recommendAppList.removeAll(notInstallAppList);
            // Example: a response of A (installed), B, C (installed), D gives notInstalled [B, D];
            // removeAll, using package-name equality, leaves [A, C], and appending yields [B, D,
            // A, C].
            notInstallAppList.addAll(recommendAppList);
            // The model keeps this new list, which RecommendAdView later binds, reorders and
            // clears.
            adData.setRecommendList(notInstallAppList);
            for(AppAdInfo info : notInstallAppList){
                Log.d("真实数据",info.getPackageName()+"----"+info.getIconUrl());
            }

            return adData;
        }
        return null;
    }






}
