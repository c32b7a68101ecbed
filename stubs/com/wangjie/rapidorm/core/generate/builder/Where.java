// Stand-in for RapidORM's Where (library not served): a condition of a query, with its arguments.
package com.wangjie.rapidorm.core.generate.builder;

import java.util.Collections;
import java.util.List;

public class Where {
    private final String sql;
    private final List<Object> values;

    private Where(String sql, List<Object> values) {
        this.sql = sql;
        this.values = values;
    }

    public static Where eq(String column, Object value) {
        return new Where("`" + column + "` = ?", Collections.singletonList(value));
    }

    public String getSql() {
        return sql;
    }

    public List<Object> getValues() {
        return values;
    }
}
