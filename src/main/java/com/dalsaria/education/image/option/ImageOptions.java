/*
 * Shared Glide settings used by ImageLoader: default request options, plus rounded-corner
 * transformations built with 14 for roundedLarge and 10 for roundedSmall.
 */
package com.dalsaria.education.image.option;

import com.dalsaria.education.application.configuration.glide.AppRequestOptions;
import com.dalsaria.education.application.configuration.glide.RoundedCornersTransformation;

public class ImageOptions {

    public static final AppRequestOptions defaultOptions = new AppRequestOptions();

    public static final RoundedCornersTransformation roundedLarge = new RoundedCornersTransformation(14);

    public static final RoundedCornersTransformation roundedSmall = new RoundedCornersTransformation(10);

    static {
        new RoundedCornersTransformation(0);
    }

}
