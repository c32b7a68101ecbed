// Stand-in for the ad SDK's missing util: whether a context can still show a view.
package com.dalsaria.euthenia.util;

import android.app.Activity;
import android.content.Context;

public class ContextChecker {
    public static boolean isValid(Context context) {
        if (context == null) return false;
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }
}
