/*
 * Adds an id lookup for stored user info to DaoCallback's generic entity access.
 */
package com.renvenia.provider.db.dao.user;

import com.renvenia.provider.db.dao.DaoCallback;
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;

public interface UserInfoDao extends DaoCallback<UserInfoEntity> {

    UserInfoEntity queryUserInfo(final long userId) throws Exception;

}
