// Stand-in for RapidORM's ColumnConfig (library not served): one column of a table.
package com.wangjie.rapidorm.core.config;

public class ColumnConfig {
    private final String columnName;
    private final boolean primaryKey;
    private final String dbType;

    /**
     * This keeps three settings only, while RapidORM's also holds autoincrement, not-null, default
     * and index flags.
     */
    public ColumnConfig(String columnName, boolean primaryKey, String dbType) {
        this.columnName = columnName;
        this.primaryKey = primaryKey;
        this.dbType = dbType;
    }

    public String getColumnName() {
        return columnName;
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }

    public String getDbType() {
        return dbType;
    }
}
