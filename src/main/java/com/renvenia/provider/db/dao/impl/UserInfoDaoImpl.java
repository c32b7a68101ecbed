package com.renvenia.provider.db.dao.impl;

import com.renvenia.provider.db.dao.BaseDao;
import com.renvenia.provider.db.dao.user.UserInfoDao;
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;
import com.wangjie.rapidorm.c.e.a.c;

public class UserInfoDaoImpl extends BaseDao<UserInfoEntity> implements UserInfoDao {
    public UserInfoDaoImpl() {
        super(UserInfoEntity.class);
    }

    @Override
    public UserInfoEntity queryUserInfo(long userId) throws Exception {

        // Filters on the userid column and limits the result to one row.
        com.wangjie.rapidorm.c.e.a.a<UserInfoEntity> query = b();
        query.a(c.a("userid", userId));
        query.a(Integer.valueOf(1));

        return query.c();
    }
}
