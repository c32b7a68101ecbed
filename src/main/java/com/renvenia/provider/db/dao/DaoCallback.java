package com.renvenia.provider.db.dao;

/**
 * Callback whose handler may throw checked exceptions.
 */
public interface DaoCallback<T> extends com.wangjie.rapidorm.c.c.a<T> {
    void onResult(T t) throws Exception;
}
