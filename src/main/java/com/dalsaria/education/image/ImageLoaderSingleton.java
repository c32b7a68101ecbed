/*
 * Lazily creates one shared instance. Its load forwards to ImageLoader's rounded center-crop load,
 * and loadWithPlaceholder forwards to loadCenterCropApp with no corners.
 */
package com.dalsaria.education.image;

import android.widget.ImageView;

public final class ImageLoaderSingleton {
    private static ImageLoaderSingleton instance;

    private ImageLoaderSingleton() {

    }

    public static ImageLoaderSingleton getInstance() {
        if (instance == null) {
            instance = new ImageLoaderSingleton();
        }
        return instance;
    }

    public void load(String str, ImageView view) {
        ImageLoader.load(str, view);
    }

    public void loadWithPlaceholder(String str, ImageView view, int placeholder) {
        ImageLoader.loadCenterCropApp(str, view, placeholder);
    }


}
