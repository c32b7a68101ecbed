// Stand-in for RapidORM's TableConfig (library not served): the columns of an entity's table and how rows bind and read.
package com.wangjie.rapidorm.core.config;

import android.database.Cursor;

import com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate;
import com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TableConfig<T> {
    protected final Class<T> tableClazz;
    protected String tableName;
    protected List<ColumnConfig> allColumnConfigs = new ArrayList<>();
    protected Map<String, ColumnConfig> allColumnConfigMapper = new HashMap<>();
    protected List<ColumnConfig> pkColumnConfigs = new ArrayList<>();
    protected List<ColumnConfig> noPkColumnConfigs = new ArrayList<>();

    public TableConfig(Class<T> tableClazz) {
        this.tableClazz = tableClazz;
        parseAllConfigs();
    }

    /**
     * Sets tableName and fills the column lists.
     */
    protected abstract void parseAllConfigs();

    /**
     * Only the name, key flag and type survive here; the autoincrement, not-null, default, index
     * and unique arguments are dropped, whereas RapidORM keeps them in the ColumnConfig it uses to
     * build the table.
     */
    protected ColumnConfig buildColumnConfig(String columnName, boolean autoincrement, boolean notNull, String defaultValue,
                                             boolean index, boolean unique, boolean uniqueCombo, boolean primaryKey, String dbType) {
        return new ColumnConfig(columnName, primaryKey, dbType);
    }

    /** Binds the key columns from startIndex + 1 on; returns the last index bound. */
    public abstract int bindPkArgs(T entity, RapidORMSQLiteStatementDelegate statement, int startIndex);

    /** Binds the other columns from startIndex + 1 on; returns the last index bound. */
    public abstract int bindNoPkArgs(T entity, RapidORMSQLiteStatementDelegate statement, int startIndex);

    /** Binds all columns in the order of allColumnConfigs; returns the last index bound. */
    public abstract int bindInsertArgs(T entity, RapidORMSQLiteStatementDelegate statement, int startIndex);

    public abstract T parseFromCursor(Cursor cursor);

    public abstract void createTable(RapidORMSQLiteDatabaseDelegate db, boolean ifNotExists) throws Exception;

    public String getTableName() {
        return tableName;
    }

    public List<ColumnConfig> getAllColumnConfigs() {
        return allColumnConfigs;
    }
}
