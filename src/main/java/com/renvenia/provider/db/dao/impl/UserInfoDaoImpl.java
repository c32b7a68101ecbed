/*
 * Looks up a stored user by id through RapidORM's query builder. The query matches the userid
 * column and is capped at one row, so queryFirst gives at most the first matching entity.
 */
package com.renvenia.provider.db.dao.impl;

import com.renvenia.provider.db.dao.BaseDao;
import com.renvenia.provider.db.dao.user.UserInfoDao;
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;
import com.wangjie.rapidorm.core.generate.builder.QueryBuilder;
import com.wangjie.rapidorm.core.generate.builder.Where;

public class UserInfoDaoImpl extends BaseDao<UserInfoEntity> implements UserInfoDao {
    public UserInfoDaoImpl() {
        super(UserInfoEntity.class);
    }

    @Override
    public UserInfoEntity queryUserInfo(long userId) throws Exception {

        QueryBuilder<UserInfoEntity> query = queryBuilder();
        query.setWhere(Where.eq("userid", userId));
        query.setLimit(Integer.valueOf(1));

        return query.queryFirst();
    }
}
