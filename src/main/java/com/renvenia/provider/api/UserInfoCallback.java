/*
 * Receives a user info entity through a single callback method.
 */
package com.renvenia.provider.api;

import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;

public interface UserInfoCallback {
    public void onUserInfo(UserInfoEntity entity);
}
