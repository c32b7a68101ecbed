// Stand-in for the ad SDK's missing image loader: ads are not rebuilt, so it has no images to load.
package com.dalsaria.euthenia.util.image.loader;

public class ImageLoader {
    public static void init() {
    }
}
