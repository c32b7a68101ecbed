/*
 * Gives the signed-in user's info, loaded lazily from the local database on first use and then
 * kept in memory. The first call reads the user id from global prefs, queries the stored user and
 * fills its VIP list from the JSON kept on the entity. Later calls return the same object, and the
 * volatile field with double-checked locking makes concurrent first calls load only once.
 */
package com.renvenia.provider.user;

import android.support.annotation.NonNull;

import com.renvenia.provider.core.app.AppConfig;
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;
import com.renvenia.provider.dal.net.http.entity.login.VipInfoEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UserInfoCache {
    private volatile UserInfoEntity cachedUserInfo;

    @NonNull
    public UserInfoEntity getCachedUserInfo()  {

            if (cachedUserInfo == null) {

                synchronized (this) {

                    if (cachedUserInfo == null) {
                        UserInfoEntity userInfo = null;
                        try {

                        AppConfig appConfig = AppConfig.getInstance();

                        // -3377459L is the id stored when no user is logged in
                        long userid = appConfig.prefsComponent.getPrefs().getLong("PREFS_GLOBAL_USER_ID", -3377459L);

                        if (-3377459L != userid) {
                            // If this lookup succeeds but the VIP JSON below fails to parse, the
                            // catch keeps the entity, so it is cached without its VIP list.
                            userInfo = appConfig.dataComponent.apiService().queryUserInfo(userid);

                            if (userInfo != null) {
                                String loginCache = userInfo.getVipListJsonStr();

                                 List<VipInfoEntity> vipList = new Gson().fromJson(loginCache, new TypeToken<List<VipInfoEntity>>() {
                                }.getType());

                                userInfo.setVipinfo(vipList);
                            }

                        }
                      }catch (Exception e){
                            // failures fall back to the not-logged-in user below
                        }

                        // Every miss, the not-logged-in id or an exception ends here, so the
                        // result is never null. This fallback is cached too and returned on later
                        // calls.
                        if (userInfo == null)
                            userInfo = UserInfoEntity.USER_NOT_LOGIN;
                        cachedUserInfo = userInfo;

                    }
                }
            }

        return cachedUserInfo;
    }


}
