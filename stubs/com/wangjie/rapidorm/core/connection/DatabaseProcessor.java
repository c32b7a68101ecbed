// Stand-in for RapidORM's DatabaseProcessor (library not served): creates and drops the registered tables.
package com.wangjie.rapidorm.core.connection;

import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate;

import java.util.Map;

public class DatabaseProcessor {
    private final Map<Class, TableConfig> tableConfigs;
    private RapidORMSQLiteDatabaseDelegate db;

    DatabaseProcessor(Map<Class, TableConfig> tableConfigs) {
        this.tableConfigs = tableConfigs;
    }

    public void setDb(RapidORMSQLiteDatabaseDelegate db) {
        this.db = db;
    }

    public RapidORMSQLiteDatabaseDelegate getDb() {
        return db;
    }

    public void createTables(RapidORMSQLiteDatabaseDelegate db, boolean ifNotExists) throws Exception {
        for (TableConfig config : tableConfigs.values()) {
            config.createTable(db, ifNotExists);
        }
    }

    public void dropTables(RapidORMSQLiteDatabaseDelegate db) throws Exception {
        for (TableConfig config : tableConfigs.values()) {
            db.execSQL("DROP TABLE IF EXISTS `" + config.getTableName() + "`");
        }
    }

    public <T> TableConfig<T> getTableConfig(Class<T> clazz) {
        return tableConfigs.get(clazz);
    }
}
