// Stand-in for RapidORM's RapidORMConnection (library not served): the open database of the current name and its tables.
package com.wangjie.rapidorm.core.connection;

import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate;
import com.wangjie.rapidorm.core.delegate.openhelper.RapidORMDefaultSQLiteOpenHelperDelegate;

import java.util.concurrent.ConcurrentHashMap;

public abstract class RapidORMConnection<T extends RapidORMDefaultSQLiteOpenHelperDelegate> {
    private final ConcurrentHashMap<Class, TableConfig> tableConfigs = new ConcurrentHashMap<>();
    private final DatabaseProcessor databaseProcessor = new DatabaseProcessor(tableConfigs);
    private String databaseName;
    private T openHelper;

    public RapidORMConnection(String databaseName) {
        this.databaseName = databaseName;
    }

    protected abstract T getRapidORMDatabaseOpenHelper(String databaseName);

    protected abstract void registerTableConfigMapper(ConcurrentHashMap<Class, TableConfig> tableConfigMapper);

    /**
     * Closes the open database, if any; the next use opens the one of databaseName.
     */
    public synchronized boolean resetDatabase(String databaseName) {
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
        }
        this.databaseName = databaseName;
        return true;
    }

    public synchronized RapidORMSQLiteDatabaseDelegate getDatabase() {
        if (openHelper == null) {
            if (tableConfigs.isEmpty()) {
                registerTableConfigMapper(tableConfigs);
            }
            openHelper = getRapidORMDatabaseOpenHelper(databaseName);
        }
        RapidORMSQLiteDatabaseDelegate db = openHelper.getWritableDatabase();
        databaseProcessor.setDb(db);
        return db;
    }

    public DatabaseProcessor getDatabaseProcessor() {
        if (tableConfigs.isEmpty()) {
            registerTableConfigMapper(tableConfigs);
        }
        return databaseProcessor;
    }
}
