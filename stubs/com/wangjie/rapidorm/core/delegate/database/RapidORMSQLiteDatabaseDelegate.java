// Stand-in for RapidORM's database delegate (library not served).
package com.wangjie.rapidorm.core.delegate.database;

import android.database.Cursor;

import com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate;

public interface RapidORMSQLiteDatabaseDelegate {
    void execSQL(String sql);

    Cursor rawQuery(String sql, String[] args);

    RapidORMSQLiteStatementDelegate compileStatement(String sql);
}
