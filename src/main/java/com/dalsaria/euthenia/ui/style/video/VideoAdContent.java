/*
 * Ad model that carries a decoded still image for a video ad alongside its AdInfo;
 * VideoAdConverter sets the image and later clears and recycles it.
 */
package com.dalsaria.euthenia.ui.style.video;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.provider.dal.entity.ad.AdInfo;

public class VideoAdContent extends AdModel<AdInfo> {

    private Bitmap image;

    public VideoAdContent(@NonNull AdInfo adInfo) {
        super(adInfo);
    }


    public void setImage(Bitmap bitmap) {
        this.image = bitmap;
    }

    public Bitmap getImage() {
        return image;
    }
}
