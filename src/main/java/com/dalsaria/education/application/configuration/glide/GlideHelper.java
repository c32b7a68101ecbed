/*
 * Static shortcuts that fetch Glide's request manager for a Context or View and cast it to
 * AppRequestManager, which succeeds only if Glide creates that type.
 */
package com.dalsaria.education.application.configuration.glide;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * {@link AppRequestManager} 辅助类
 */
public final class GlideHelper {

    @NonNull
    public static AppRequestManager with(@NonNull Context context) {
        return (AppRequestManager) Glide.with(context);
    }

    @NonNull
    public static AppRequestManager with(@NonNull View view) {
        return (AppRequestManager) Glide.with(view);
    }
}
