/*
 * Answers login and membership questions about the current user, and picks the grade and course
 * ids. It uses the logged-in profile when there is one and saved global preferences otherwise.
 * hasVipPermission and isLogin read the user from AppConfig, while getGradeId, getCourseId and
 * hasVip read it from the application instance.
 */
package com.dalsaria.education.util;

import com.dalsaria.education.TV_application;
import com.renvenia.provider.core.app.AppConfig;
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;
import com.renvenia.provider.dal.net.http.entity.login.VipInfoEntity;
import com.renvenia.provider.dal.prefs.SpUtil;
import com.renvenia.provider.dal.util.TextUtils2;
import com.renvenia.provider.dal.util.collection.CollectionUtils;

import java.util.List;

public class UserVipUtil {
    public static boolean hasVipPermission(final String category, final String gradeIdList) {
        UserInfoEntity loginedUserInfo = AppConfig.getInstance().getUserInfo();
        if (loginedUserInfo == null) {
            return false;
        }

        List<VipInfoEntity> vipInfoList = loginedUserInfo.getVipinfo();

        if (TextUtils2.isEmpty(gradeIdList) || CollectionUtils.isEmpty(vipInfoList) || TextUtils2.isEmpty(category)) {
            return false;
        }

        String[] gradeIds = null;

        // Splits a comma-separated list, so "3,5" becomes [3, 5]. String.split drops trailing
        // empty strings, so "3," gives [3] and "," gives an empty array.
        if (gradeIdList.contains(",")) {
            gradeIds = gradeIdList.split(",");
        } else {
            gradeIds = new String[]{gradeIdList};
        }

        if (CollectionUtils.isEmpty(gradeIds)) {
            return false;
        }

        // category 为 "0" 的会员适用于所有学科
        boolean hasVip = false;
        // For example, with category "math" and grades "3,5", a membership with category "0" and
        // grade 5 matches on the second grade. It counts only if its end time is non-empty.
        for (VipInfoEntity vipItem : vipInfoList) {
            if (!"0".equals(vipItem.getCategory()) && !TextUtils2.equal(vipItem.getCategory(), category)) {
                continue;
            }
            for (String gradeId : gradeIds) {
                if (TextUtils2.equal(vipItem.getGradeId(), gradeId)) {
                    // Only a grade match sets hasVip, and the first true returns at once, so a
                    // later non-matching grade cannot clear it.
                    hasVip = !TextUtils2.isEmpty(vipItem.getEndtime());
                }
                if (hasVip) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getGradeId() {
        UserInfoEntity userInfo = TV_application.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isLogin()) {
            if (userInfo.getGrade_id() == null) {
                return "";
            }
            return userInfo.getGrade_id();
        }
        // Guests fall back to the saved global grade, which defaults to "1"; a logged-in user with
        // no grade gets "" instead.
        return SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_GRADE_ID, "1");
    }

    public static String getCourseId() {
        UserInfoEntity userInfo = TV_application.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isLogin()) {
            if (userInfo.getCourse_id() == null) {
                return "";
            }
            return userInfo.getCourse_id();
        }
        // Follows the same pattern as getGradeId, but the saved course id defaults to the empty
        // string.
        return SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_COURSE_ID, "");
    }


    public static boolean isLogin(){
        UserInfoEntity userInfo = AppConfig.getInstance().getUserInfo();
        if(userInfo ==null ){
            return false;
        }

        return userInfo.isLogin();
    }





    public static boolean hasVip() {
        // Returns true for any membership at all, with no check of category, grade or end time.
        return !CollectionUtils.isEmpty(TV_application.getInstance().getUserInfo().getVipinfo());
    }
}
