// Stand-in for the ad SDK's missing util: null-safe string comparison.
package com.dalsaria.euthenia.util;

public class StringUtils {
    public static boolean equalsSafe(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
