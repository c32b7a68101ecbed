/*
 * Holds what a recommendation tile needs to be drawn and opened: text and image fields plus a
 * RouterInfo for the jump.
 */
package com.renvenia.provider.dal.net.http.entity.main.exit;

import com.renvenia.provider.support.router.RouterInfo;

/**
 * One item recommended when leaving the app.
 */
public class ExitRecommendItemEntity {

    private String id;

    private String name;

    private String tag;

    /**
     * A string, not a number; nothing here parses it.
     */
    private String positionId;

    private String imagePath;

    /**
     * Has a getter only, so decoding or reflection is the sole way it gets set. A missing value
     * stays null from getJumpConfig.
     */
    private RouterInfo jumpConfig;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public RouterInfo getJumpConfig() {
        return jumpConfig;
    }
}
