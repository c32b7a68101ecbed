/*
 * Carries one background image address, which Gson reads from the JSON key "bg"; a missing key
 * leaves it null.
 */
package com.renvenia.provider.dal.net.http.entity.splash;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GlobalBackgroundEntity implements Serializable {

    @SerializedName("bg")
    private String bgUrl;

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

}
