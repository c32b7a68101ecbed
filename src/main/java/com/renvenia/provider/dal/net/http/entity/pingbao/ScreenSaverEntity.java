/*
 * Carries an image path and a jumpConfig route for one screen-saver slide, keyed by id and
 * position_id. Everything is kept as strings except the route.
 */
package com.renvenia.provider.dal.net.http.entity.pingbao;

import com.renvenia.provider.support.router.RouterInfo;

/**
 * One screen saver picture and where it leads.
 */
public class ScreenSaverEntity {

    private String id;

    private String position_id;

    private String img_path;

    /**
     * Has no setter, so only decoding or reflection fills it. A slide without one returns null.
     */
    private RouterInfo jumpConfig;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public RouterInfo getJumpConfig() {
        return jumpConfig;
    }
}
