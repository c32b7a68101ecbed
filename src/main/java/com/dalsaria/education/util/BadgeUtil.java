/*
 * Maps a badge type string to a drawable resource id and, as a side effect, resizes the given
 * GonImageView to that badge's size. getBadgeResId calls setBadgeSize before its own lookup, so
 * both switches need the same keys; a key listed in only one of them would get a size without an
 * image, or an image without a resize. Empty or unknown types yield -1.
 */
package com.dalsaria.education.util;

import android.text.TextUtils;

import com.dalsaria.gonzalez.view.GonImageView;
import com.renvenia.provider.dal.util.TextUtils2;

public class BadgeUtil {
    /**
     * 根据badge类型返回对应的角标图片资源id，并设置角标尺寸
     */
    public static int getBadgeResId(String badgeType, GonImageView imageView) {
        // Null or empty types return -1 before setBadgeSize runs, so the view keeps whatever size
        // it already had.
        if (TextUtils.isEmpty(badgeType)) {
            return -1;
        }

        // A null imageView only skips the resize; the id lookup below still runs and returns a
        // result.
        setBadgeSize(badgeType, imageView);

        switch (badgeType) {
            case badgeVipTag:
                return 2131165476;

            case sourceBbbs:
                return 2131165462;
            case sourceXes:
                return 2131165477;
            case sourceDbzj:
                return 2131165478;
            case sourceDks:
                return 2131165473;
            case badgeLive:
                return 2131165469;
            case badgeAlbum:
                return 2131165461;
            case badgeHot:
                return 2131165468;
            case badgeSpecial:
                return 2131165472;
            case badgeFree:
                return 2131165466;
            case badgeFreeTime:
                return 2131165467;
            case badgeOnly:
                return 2131165465;
            case badgePay:
                return 2131165471;
            case badgeDiscuss:
                return 2131165464;
            case badgeTrylook:
                return 2131165475;
            default:
        }
        // Reached for any type not listed above, so callers get -1 rather than an exception.
        return -1;
    }

    private static void setBadgeSize(String badgeType, GonImageView imageView) {
        if (TextUtils2.isEmpty(badgeType) || imageView == null) {
            return;
        }

        // Height is 36 for every listed type and only the width varies. For example, "live" gives
        // 90 x 36, "source_bbbs" gives 112 x 36 and "hot" gives 70 x 36.
        int width = 0;
        int height = 36;
        switch (badgeType) {
            case sourceBbbs:
            case sourceDks:
            case sourceDbzj:
                width = 112;
                break;
            case badgeDiscuss:
            case badgeLive:
            case sourceXes:
                width = 90;
                break;
            case badgeVipTag:
            case badgeAlbum:
            case badgeHot:
            case badgeSpecial:
            case badgeFree:
            case badgeFreeTime:
            case badgeOnly:
            case badgePay:
            case badgeTrylook:
                width = 70;
                break;
            default:
                // Unknown types return here and leave the view's current size untouched.
                return;
        }
        imageView.setGonSize(width, height);

    }

    //这里定义的是角标的英文标识

    //第三方角标类型
    private static final String sourceBbbs = "source_bbbs";
    /**
     * These are compile-time String constants, which Java requires for switch case labels.
     * Matching compares their string values, so sourceDks matches the text source_sjd.
     */
    private static final String sourceXes = "source_xes";
    private static final String sourceDbzj = "source_dbzj";
    private static final String sourceDks = "source_sjd";


    private static final String badgeVipTag = "vip";

    //普通角标类型
    private static final String badgeLive = "live";
    private static final String badgeAlbum = "album";
    private static final String badgeHot = "hot";
    private static final String badgeSpecial = "special";
    private static final String badgeFree = "free";
    private static final String badgeFreeTime = "free_time";
    private static final String badgeOnly = "only";
    private static final String badgePay = "pay";
    private static final String badgeDiscuss = "discuss";
    private static final String badgeTrylook = "try_see";


}
