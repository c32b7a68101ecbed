/*
 * Turns an AdInfo into a VideoAdContent. Ads with no contents, a duration of 0 or below, or a
 * pre-roll position while offline are rejected with AdException. Otherwise the first content's
 * image is taken from the cache or loaded, and the corner image is attached. display later takes
 * that image back and recycles it, so the bitmap lives only between conversion and display.
 */
package com.dalsaria.euthenia.ui.style.video;

import android.graphics.Bitmap;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.converter.base.BaseAdProvider;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.exception.AdException;
import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.provider.dal.core.base.AdConfig;
import com.dalsaria.euthenia.provider.dal.entity.ad.AdContent;
import com.dalsaria.euthenia.provider.dal.entity.ad.AdData;
import com.dalsaria.euthenia.provider.dal.entity.ad.AdInfo;
import com.dalsaria.euthenia.util.BitmapUtils;
import com.dalsaria.euthenia.util.DeviceInfoUtils;
import com.dalsaria.euthenia.util.image.loader.ImageLoader;

import java.util.List;

public class VideoAdConverter extends BaseAdProvider {

    public VideoAdConverter(AdConfig adConfig) {
        super(adConfig);
    }

    @Override
    protected AdModel convert(AdInfo adInfo) throws Throwable {
        return buildContent(adInfo);
    }

    @Override
    protected void display(AdModel adItem) {
        releaseContent(((VideoAdContent) adItem));
    }

    protected void releaseContent(final VideoAdContent videoAdContent) {
        // The reference is cleared before recycling, so the content never hands out a recycled
        // bitmap.
        Bitmap image = videoAdContent.getImage();
        videoAdContent.setImage(null);
        BitmapUtils.recycle(image);
    }

    protected VideoAdContent buildContent(final AdInfo adInfo) throws Throwable {
        VideoAdContent videoAdContent;
        videoAdContent = new VideoAdContent(adInfo);
        AdData adData = adInfo.getAdData();
        List<AdContent> adItems = adData.getContents();

        if (adItems == null || adItems.isEmpty())
            throw new AdException("[VideoAdConverter]AdContentList is empty");
        // A duration of 0 or below rejects the ad.
        int second = adData.getDuration(0);
        if (second <= 0) {
            throw new AdException("VideoAdConverter second can not less then 0");
        }
        //视频前贴需要联网不然无法播放
        int adPosition = adData.getPosition();
        // A pre-roll ad is rejected when no network is available, before any image work is done.
        if (adPosition == AdPosition.VIDEO_PRE.getId() && !DeviceInfoUtils.isNetworkAvailable()) {
            throw new AdException("VideoPreAd need online to play , Internet is disconnect");
        }
        //先取缓存中的图片，没有再去加载
        Bitmap bitmap = ImageLoader.getInstance().getCachedBitmap(adItems.get(0).getImageUrl());
        final AdContent adItem = adItems.get(0);
        if (bitmap == null) {
            final String imageUrl = adItem.getImageUrl();
            bitmap = ImageLoader.getInstance().loadBitmap(imageUrl, DalsariaAdManager.getInstance().getApplicationContext(), new ImageLoader.ImageLoadCallback() {
                @Override
                public void onTimeout() {
                    // On load timeout, the content id and URL are reported first, and then an
                    // AdException is thrown from inside the callback.
                    VideoAdConverter.this.reportImageTimeout(adItem.getContentId(), imageUrl);
                    throw new AdException("download image over time and skip ad!!!");
                }
            });
        }
        videoAdContent.setImage(bitmap);
        attachCornerImage(videoAdContent, adInfo.getCornerUrl());

        return videoAdContent;
    }
}
