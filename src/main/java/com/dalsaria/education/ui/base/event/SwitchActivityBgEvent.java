package com.dalsaria.education.ui.base.event;

/**
 * Event asking the open screens to switch their background to the image at the given URL.
 */
public class SwitchActivityBgEvent {

    private final String imageUrl;

    public SwitchActivityBgEvent(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
