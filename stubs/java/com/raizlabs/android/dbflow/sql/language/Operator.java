// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written from the app's callers and its
// checked-in *_Table adapters, not from the library's code.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * A comparison of a column with values: "=" with one value, or " IN " / " NOT IN " with a list.
 */
public class Operator<T> implements SQLOperator {

    private final String columnName;

    private final String operation;

    private final List<Object> values;

    public Operator(String columnName, String operation, List<Object> values) {
        this.columnName = columnName;
        this.operation = operation;
        this.values = values;
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        sql.append(columnName).append(operation);
        if (operation.equals("=")) {
            sql.append('?');
        } else {
            // SQLite accepts an empty list: "x NOT IN ()" is true for every row (even a NULL x)
            // and "x IN ()" for none, as the app's cleanup deletes need.
            sql.append('(');
            for (int i = 0; i < values.size(); i++) {
                sql.append(i == 0 ? "?" : ",?");
            }
            sql.append(')');
        }
        args.addAll(values);
    }
}
