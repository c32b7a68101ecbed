// Stand-in for RapidORM's BaseDao interface (library not served): the type of a data access object of T.
package com.wangjie.rapidorm.core.dao;

public interface BaseDao<T> {
}
