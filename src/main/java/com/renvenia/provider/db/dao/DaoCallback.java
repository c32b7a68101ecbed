package com.renvenia.provider.db.dao;

import com.wangjie.rapidorm.core.dao.BaseDao;

/**
 * Data access of T; onResult stores an entity, replacing the row with its key.
 */
public interface DaoCallback<T> extends BaseDao<T> {
    void onResult(T t) throws Exception;
}
