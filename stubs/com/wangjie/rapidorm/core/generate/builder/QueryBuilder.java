// Stand-in for RapidORM's QueryBuilder (library not served): SELECT on one table with a condition and a limit.
package com.wangjie.rapidorm.core.generate.builder;

import android.database.Cursor;

import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder<T> {
    private final TableConfig<T> tableConfig;
    private final RapidORMSQLiteDatabaseDelegate db;
    private Where where;
    private Integer limit;

    public QueryBuilder(TableConfig<T> tableConfig, RapidORMSQLiteDatabaseDelegate db) {
        this.tableConfig = tableConfig;
        this.db = db;
    }

    public QueryBuilder<T> setWhere(Where where) {
        this.where = where;
        return this;
    }

    public QueryBuilder<T> setLimit(Integer limit) {
        this.limit = limit;
        return this;
    }

    public List<T> query() {
        StringBuilder sql = new StringBuilder("SELECT * FROM `").append(tableConfig.getTableName()).append("`");
        List<String> args = new ArrayList<>();
        if (where != null) {
            sql.append(" WHERE ").append(where.getSql());
            for (Object value : where.getValues()) {
                args.add(String.valueOf(value));
            }
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit.intValue());
        }
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql.toString(), args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                result.add(tableConfig.parseFromCursor(cursor));
            }
        }
        return result;
    }

    /**
     * The first row found, or null.
     */
    public T queryFirst() {
        List<T> result = query();
        return result.isEmpty() ? null : result.get(0);
    }
}
