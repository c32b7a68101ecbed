/*
 * Holds one process-wide RapidORM connection, first opened on the database named db_edu. The
 * library calls back here for an open helper, which is a DatabaseHelper tied to this connection,
 * and for the table map, which binds UserInfoEntity to UserInfoTable.
 */
package com.renvenia.provider.db;

import android.support.annotation.NonNull;

import com.renvenia.provider.core.app.AppConfig;
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity;
import com.renvenia.provider.dal.net.http.entity.login.UserInfoTable;

import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.connection.RapidORMConnection;
import com.wangjie.rapidorm.core.delegate.openhelper.RapidORMDefaultSQLiteOpenHelperDelegate;

import java.util.concurrent.ConcurrentHashMap;

public class DatabaseManager extends RapidORMConnection<RapidORMDefaultSQLiteOpenHelperDelegate> {

    private static DatabaseManager instance;

    private String currentDbName;

    private DatabaseManager(String dbName) {
        super(dbName);
        this.currentDbName = dbName;
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager("db_edu");
        }
        return instance;
    }

    /**
     * Records the name before resetting, so resetDatabaseIfCrash can reopen the same database. The
     * return value is whatever the library's reset returns.
     */
    public boolean setDatabaseName(@NonNull String dbName) {
        this.currentDbName = dbName;
        return super.resetDatabase(dbName);
    }

    @Override
    protected RapidORMDefaultSQLiteOpenHelperDelegate getRapidORMDatabaseOpenHelper(@NonNull String dbName) {
        return new RapidORMDefaultSQLiteOpenHelperDelegate(new DatabaseHelper(AppConfig.getInstance().getApplication(), dbName, this));
    }

    @Override
    protected void registerTableConfigMapper(ConcurrentHashMap<Class, TableConfig> tableMap) {

        tableMap.put(UserInfoEntity.class, new UserInfoTable());
    }

    /**
     * Reopens the database under the last name given to setDatabaseName, or db_edu if none was
     * set.
     */
    public boolean resetDatabaseIfCrash() {
        return setDatabaseName(currentDbName);
    }
}
