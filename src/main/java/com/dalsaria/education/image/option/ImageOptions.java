package com.dalsaria.education.image.option;

import com.dalsaria.education.TV_application;
import com.dalsaria.education.application.configuration.glide.RoundedCornersTransformation;

public class ImageOptions {

    /**
     * Built in static init, so TV_application.getInstance() must already be set when this class
     * first loads.
     */
    public static final ImageStyle defaultOptions = new ImageStyle(TV_application.getInstance());

    public static final RoundedCornersTransformation roundedLarge = new RoundedCornersTransformation(14);

    public static final RoundedCornersTransformation roundedSmall = new RoundedCornersTransformation(10);

    static {
        // Object is created and immediately discarded.
        new RoundedCornersTransformation(0);
    }

}
