/*
 * Generic data access for one entity class, working on the database held by DatabaseManager. The
 * DAO keeps only the class and looks up the table config anew on each call. queryBuilder gives
 * subclasses a query over that table. onResult writes one entity with an INSERT OR REPLACE
 * statement built from the table's column list.
 */
package com.renvenia.provider.db.dao;

import com.renvenia.provider.db.DatabaseManager;
import com.wangjie.rapidorm.core.config.ColumnConfig;
import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate;
import com.wangjie.rapidorm.core.generate.builder.QueryBuilder;

import java.util.List;

/**
 * Data access of one entity class in the current user's database (DatabaseManager).
 */
public class BaseDao<T> implements DaoCallback<T> {

    private final Class<T> clazz;

    public BaseDao(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * The config is looked up on every call rather than cached, so it always follows the database
     * DatabaseManager is serving at that moment.
     */
    private TableConfig<T> tableConfig() {
        return DatabaseManager.getInstance().getDatabaseProcessor().getTableConfig(clazz);
    }

    protected QueryBuilder<T> queryBuilder() {
        return new QueryBuilder<>(tableConfig(), DatabaseManager.getInstance().getDatabase());
    }

    /**
     * Inserts the entity, replacing the row that has its key.
     */
    @Override
    public void onResult(T entity) throws Exception {
        TableConfig<T> config = tableConfig();
        List<ColumnConfig> columns = config.getAllColumnConfigs();
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        // For columns a and b this builds the names "`a`, `b`" and the marks "?, ?". The
        // placeholder count equals the column count, and the positions bound below have to match
        // this column order.
        for (ColumnConfig column : columns) {
            names.append(names.length() == 0 ? "" : ", ").append('`').append(column.getColumnName()).append('`');
            marks.append(marks.length() == 0 ? "?" : ", ?");
        }
        // OR REPLACE removes any row that has the same primary or unique key before inserting, so
        // writing one key twice leaves a single row.
        RapidORMSQLiteStatementDelegate statement = DatabaseManager.getInstance().getDatabase().compileStatement(
                "INSERT OR REPLACE INTO `" + config.getTableName() + "` (" + names + ") VALUES (" + marks + ")");
        config.bindInsertArgs(entity, statement, 0);
        statement.execute();
    }
}
