// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written from the app's callers and its
// checked-in *_Table adapters, not from the library's code.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * A query with its conditions (joined with AND) and ordering, and the ways to run it. Rows are
 * read into new models through the table's adapter.
 */
public class Where<T> {

    private final From<T> from;

    private final OperatorGroup conditions = OperatorGroup.clause();

    private final List<String> orderBy = new ArrayList<>();

    Where(From<T> from, SQLOperator[] conditions) {
        this.from = from;
        for (SQLOperator condition : conditions) {
            this.conditions.and(condition);
        }
    }

    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public List<T> queryList() {
        return query("");
    }

    /**
     * The first row, or null when there is none.
     */
    public T querySingle() {
        List<T> list = query(" LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Runs a DELETE.
     */
    public void execute() {
        List<Object> args = new ArrayList<>();
        String sql = getQuery(args);
        from.modelAdapter.getWritableDatabase().executeUpdateDelete(sql, args.toArray());
    }

    /**
     * For selectCountOf(): true when the count is above 0.
     */
    public boolean hasData(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        FlowCursor cursor = wrapper.rawQuery(getQuery(args), args.toArray());
        try {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private List<T> query(String limit) {
        List<Object> args = new ArrayList<>();
        String sql = getQuery(args) + limit;
        FlowCursor cursor = from.modelAdapter.getWritableDatabase().rawQuery(sql, args.toArray());
        List<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                T model = from.modelAdapter.newInstance();
                from.modelAdapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private String getQuery(List<Object> args) {
        StringBuilder sql = new StringBuilder(from.getQuery());
        if (!conditions.conditions.isEmpty()) {
            sql.append(" WHERE ");
            conditions.appendConditionToQuery(sql, args);
        }
        for (int i = 0; i < orderBy.size(); i++) {
            sql.append(i == 0 ? " ORDER BY " : ",").append(orderBy.get(i));
        }
        return sql.toString();
    }
}
