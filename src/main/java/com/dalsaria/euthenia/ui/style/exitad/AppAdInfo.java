/*
 * Carries one recommended app for the exit ad: the name, package, category, size and rating shown
 * to the user, the detail, icon, image, install, click and impression URLs, a tracking parameter
 * and a download id, plus a loaded icon Bitmap and image load options. RecommendLoader fills the
 * icon from the image URL and orders entries by install state, and RecommendAdView binds them to
 * item slots. Both classes rely on equals, which compares package names only.
 */
package com.dalsaria.euthenia.ui.style.exitad;

import android.graphics.Bitmap;

import com.dalsaria.euthenia.util.options.ImageOptions;

import java.io.Serializable;

public class AppAdInfo implements Serializable {


    private String appName;
    /**
     * Identity of the entry: equals compares it, the loader checks install state with it, and the
     * package-added receiver matches newly installed apps against it.
     */
    private String packageName;
    private String detailUrl;
    private String iconUrl;
    private String imageUrl;
    private String category;
    private String installUrl;
    private String size;
    private String rating;
    /**
     * Passed to DownloadManager.deleteDownloadEntry once this app's package is reported as
     * installed.
     */
    private String downloadId;
    private String clickUrl;
    private String impressionUrl;
    private String trackingParam;

    /**
     * Set by RecommendLoader from the bitmap at imageUrl, and stays null when that load returns
     * null.
     */
    private Bitmap icon;
    private ImageOptions loadOptions;

    public String getAppName() {
        return appName;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getImpressionUrl() {
        return impressionUrl;
    }

    public String getTrackingParam() {
        return trackingParam;
    }

    /**
     * A null argument is unequal; otherwise the argument is cast and its package name compared, so
     * List.remove and removeAll in this package match entries by package, and two entries for the
     * same package count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        return this.packageName.equals(((AppAdInfo) obj).getPackageName());

    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getCategory() {
        return category;
    }

    public String getInstallUrl() {
        return installUrl;
    }

    public String getSize() {
        return size;
    }

    public String getRating() {
        return rating;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public ImageOptions getLoadOptions() {
        return loadOptions;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    public void setTrackingParam(String trackingParam) {
        this.trackingParam = trackingParam;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setInstallUrl(String installUrl) {
        this.installUrl = installUrl;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setLoadOptions(ImageOptions loadOptions) {
        this.loadOptions = loadOptions;
    }
}
