package com.dalsaria.education.util;

import android.content.Context;

import com.dalsaria.education.R;

/**
 * This build's branding (logo, banner, texts) and its platform start-up hooks.
 * The OTT platform's sign-in SDK (com/lanvezo) is not part of this build, so the hooks have
 * nothing to start.
 */
public class AppBootstrap {

    private AppBootstrap() {
    }

    /**
     * Called once the user has accepted the agreement.
     */
    public static void initAuth(Context context) {
    }

    /**
     * Called on a worker thread when the main screen opens.
     */
    public static void initialize() {
    }

    public static int getLogoResId() {
        return R.mipmap.app_icon;
    }

    public static int getBannerResId() {
        return R.mipmap.app_icon_banner;
    }

    public static String getTitleText() {
        return "请选择你的年级";
    }

    public static String getMemberText() {
        return "该会员请在应用市场开通";
    }

    public static String getMemberHintText() {
        return "暂未开通会员";
    }

    public static String getDisclaimerText() {
        return "本应用内容仅供学习使用";
    }
}
