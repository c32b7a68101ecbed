/*
 * Immutable event holding one image address; because it is Serializable, it can also go into an
 * Intent or Bundle extra.
 */
package com.dalsaria.education.ui.base.event;

import java.io.Serializable;

/**
 * Asks the open screens to show a new background image.
 */
public class SwitchActivityBgEvent implements Serializable {

    private final String imageUrl;

    public SwitchActivityBgEvent(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
