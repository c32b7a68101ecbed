// Stand-in for the ad SDK's missing util: loads its native libraries (none ship in this build, so it throws).
package com.dalsaria.euthenia.util;

import android.content.Context;

public class SoLoader {
    public static void loadLibraries(Context context, String[] fileNames) {
        for (String fileName : fileNames) {
            System.loadLibrary(fileName.replaceFirst("^lib", "").replaceFirst("\\.so$", ""));
        }
    }
}
